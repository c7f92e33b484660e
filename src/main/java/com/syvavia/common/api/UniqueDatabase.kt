/*
 * Declares the storage side of entities kept one per _id: writes return a Completable, and reads
 * by id come as a one-off Single or as a Flowable. It is IdentifiableRepository without its JSON
 * methods, and its batch writes take arrays.
 */
package com.syvavia.common.api

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** A table of entities, one per id. */
interface UniqueDatabase<Item : IdentifiableEntity> {
    fun insert(entity: Item): Completable

    fun insert(entities: Array<Item>): Completable

    fun createOrReplace(entity: Item): Completable

    fun createOrReplace(entities: Array<Item>): Completable

    fun clear(): Completable

    fun singleById(id: String): Single<Item>

    fun flowableById(id: String): Flowable<Item>

    fun singleByIds(ids: List<String>): Single<List<Item>>

    fun flowableByIds(ids: List<String>): Flowable<List<Item>>
}
