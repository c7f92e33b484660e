package com.elvivik.socialcloud.sdk.common

import io.reactivex.rxjava3.core.Completable

/** Stores what a server answer ([DTO]) holds in the SDK's tables. */
abstract class QueryPersister<DTO> {

    abstract fun persist(dto: DTO): Completable
}
