package com.syvavia.common.api

import io.reactivex.Completable

/** A database that can be wiped as a whole. */
interface DatabaseEngine {
    fun erase(): Completable
}
