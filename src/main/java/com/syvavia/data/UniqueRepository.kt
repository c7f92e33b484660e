package com.syvavia.data

import io.reactivex.Flowable

/**
 * Items stored locally by id and fetched from the app server when asked.
 */
interface UniqueRepository<T> {

    /**
     * Syncs the item from the server and streams it from the local store.
     */
    fun getById(id: String): Flowable<T>

    /**
     * Streams the stored item; syncs it from the server only while none is stored.
     */
    fun optGetById(id: String): Flowable<T>
}
