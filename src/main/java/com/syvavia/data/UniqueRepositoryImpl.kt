/*
 * Pairs a local store that emits lists of stored objects for an id with a remote store that
 * fetches by id. Every remote result is saved locally, and callers read only from the local
 * stream. optGetById contacts the remote side only while the local list is empty. getById syncs on
 * every call.
 */
package com.syvavia.data

import com.syvavia.rx.BaseCompletableObserver
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmObject
import org.json.JSONObject

abstract class UniqueRepositoryImpl<T : RealmObject>(
    private val localDataStore: UniqueLocalDataStore<T>,
    private val remoteDataStore: UniqueRemoteDataStore
) : UniqueRepository<T> {

    override fun optGetById(id: String): Flowable<T> {
        return localDataStore.getById(id)
            .doOnNext {
                // Fetch from remote only when nothing is stored locally yet
                if (it.isEmpty()) {
                    // The sync is subscribed separately on a new thread, so its errors never reach
                    // the returned stream, and a successful save makes the local stream emit
                    // again.
                    sync(id)
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(BaseCompletableObserver())
                }
            }
            .filter { it.isNotEmpty() }
            .map { it.last()!! }
            .distinct()
    }

    override fun getById(id: String): Flowable<T> {
        // Unlike optGetById, this sync has no subscribeOn and starts before the local stream is
        // even returned.
        sync(id)
            .subscribe(BaseCompletableObserver())
        return localDataStore.getById(id)
            .filter { it.isNotEmpty() }
            .map { it.last() }
    }

    /**
     * Completes once the remote item is saved locally, and an error in either the fetch or the
     * save ends it.
     */
    private fun sync(id: String): Completable {
        return remoteDataStore.getById(id)
            .flatMapCompletable { localDataStore.save(it) }
    }
}
