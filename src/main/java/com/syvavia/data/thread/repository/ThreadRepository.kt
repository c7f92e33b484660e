/*
 * Declares the thread operations that read the local store and sync it with the app server; most
 * sync and delete calls answer only with completion.
 */
package com.syvavia.data.thread.repository

import com.syvavia.Models.SharingInThreadResult
import com.syvavia.Models.ThreadDB
import com.syvavia.realm.ThreadDBGetter
import com.syvavia.realm.ThreadDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

/**
 * Threads: the local store, kept in sync with the app server.
 */
interface ThreadRepository {

    fun single(request: ThreadDBSingleGetter): Single<ThreadDB>

    fun single(request: ThreadDBGetter): Single<List<ThreadDB>>

    fun managed(realm: Realm, request: ThreadDBGetter, sortBy: String, sortOption: Sort): Flowable<RealmResults<ThreadDB>>

    /**
     * Answers with one ThreadDB for the id, while sync only signals completion.
     */
    fun singleSynced(threadId: String): Single<ThreadDB>

    fun sync(threadId: String): Completable

    fun syncWithImagePreview(threadId: String, imagePreviewLength: Int): Completable

    /**
     * Returns completion, while ThreadRemoteDataStore.deleteDiscoverThread returns the deleted
     * thread's JSON.
     */
    fun deleteDiscoverThread(threadId: String): Completable

    fun deleteAllDiscoverThreadLocal(threadDBGetter: ThreadDBGetter): Completable

    /**
     * threadDBGetter picks the stored threads the query concerns. clearData is a flag set by the
     * caller and passed with the same query and option maps the remote call takes.
     */
    fun syncDiscoverThreads(threadDBGetter: ThreadDBGetter , queryParams: Map<String, String> , optionParams: Map<String, Any> , clearData: Boolean): Completable

    fun getThreadsForSharingIn(groupId: String, page: Int, limit: Int): Single<SharingInThreadResult>

    fun markRead(threadId: String, messageId: String): Completable
}
