package com.syvavia.data.thread.repository

import com.syvavia.Models.SharingInThreadResult
import com.syvavia.Models.ThreadDB
import com.syvavia.data.UniqueRepositoryImpl
import com.syvavia.data.thread.datastore.local.ThreadLocalDataStore
import com.syvavia.data.thread.datastore.remote.ThreadRemoteDataStore
import com.syvavia.realm.ThreadDBGetter
import com.syvavia.realm.ThreadDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class ThreadRepositoryImpl(
    private val localDataStore: ThreadLocalDataStore,
    private val remoteDataStore: ThreadRemoteDataStore
) : UniqueRepositoryImpl<ThreadDB>(localDataStore, remoteDataStore), ThreadRepository {

    /**
     * This reads only from the local store. Use singleSynced to refresh from the server first.
     */
    override fun single(request: ThreadDBSingleGetter): Single<ThreadDB> {
        return localDataStore.single(request)
    }

    override fun single(request: ThreadDBGetter): Single<List<ThreadDB>> {
        return localDataStore.single(request)
    }

    override fun managed(realm: Realm, request: ThreadDBGetter, sortBy: String, sortOption: Sort): Flowable<RealmResults<ThreadDB>> {
        return localDataStore.managed(realm, request, sortBy, sortOption)
    }

    /**
     * The fetch and save must finish before the local read, so the returned row reflects the
     * server copy. A failed fetch fails the chain with no read.
     */
    override fun singleSynced(threadId: String): Single<ThreadDB> {
        return sync(threadId)
                .andThen(single(ThreadDBGetter.with()._idEqualTo(threadId)))
    }

    override fun sync(threadId: String): Completable {
        return remoteDataStore.getById(threadId).flatMapCompletable { localDataStore.save(it) }
    }

    override fun syncWithImagePreview(threadId: String, imagePreviewLength: Int): Completable {
        return remoteDataStore
            .getById(threadId, imagePreviewLength)
            .firstOrError()
            .flatMapCompletable { localDataStore.save(it) }
    }

    override fun deleteDiscoverThread(threadId: String) : Completable {
        // The server reply is saved back, so the local row takes the state the server returns
        // rather than being removed.
        return remoteDataStore.deleteDiscoverThread(threadId).flatMapCompletable { localDataStore.save(it) }
    }

    override fun deleteAllDiscoverThreadLocal(threadDBGetter: ThreadDBGetter): Completable {
        return localDataStore.deleteAll(threadDBGetter)
    }



    override fun syncDiscoverThreads(threadDBGetter: ThreadDBGetter
                                     , queryParams: Map<String, String>
                                     , optionParams: Map<String, Any>
                                     , clearData: Boolean): Completable {
        return remoteDataStore.syncDiscoverThreads(queryParams, optionParams)
                .flatMapCompletable {
                    // With clearData set, deleting the rows matched by the getter starts only
                    // after the fetch succeeds, so a failed fetch keeps the old rows.
                    if (clearData) localDataStore.deleteAll(threadDBGetter).andThen(localDataStore.save(threadDBGetter, it))
                    else localDataStore.save(threadDBGetter, it)
                }
    }

    override fun getThreadsForSharingIn(groupId: String, page: Int, limit: Int): Single<SharingInThreadResult> {
        return remoteDataStore.getThreadsForSharingIn(groupId, page, limit)
    }

    override fun markRead(threadId: String, messageId: String): Completable {
        return remoteDataStore.markRead(threadId, messageId)
    }
}
