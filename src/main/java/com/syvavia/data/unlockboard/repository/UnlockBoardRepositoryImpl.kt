/*
 * This repository serves the global leaderboard from the local store and refreshes it from the
 * remote store. The refresh Completable carries no data, so callers see new rows through the local
 * Flowable. Contact search goes straight to the remote store and is not cached.
 */
package com.syvavia.data.unlockboard.repository

import com.syvavia.Models.UnlockBoardDB
import com.syvavia.data.unlockboard.repository.datastore.local.UnlockBoardLocalDataStore
import com.syvavia.data.unlockboard.repository.datastore.remote.UnlockBoardRemoteDataStore

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import org.json.JSONArray

class UnlockBoardRepositoryImpl(
    val localDataStore: UnlockBoardLocalDataStore,
    val remoteDataStore: UnlockBoardRemoteDataStore
) : UnlockBoardRepository {
    override fun getAllGlobalLeaderBoardLocal(): Flowable<List<UnlockBoardDB>> {
        return localDataStore.getAll()
    }

    override fun getAllGlobalLeaderBoardRemote(): Completable {
        // The remote JSON array is written locally only after it arrives, and a remote error skips
        // the update and propagates.
        return remoteDataStore.getAll()
            .flatMapCompletable { localDataStore.update(it) }
    }

    override fun searchNetworkContacts(gid: String, keyword: String): Single<JSONArray> {
        return remoteDataStore.searchNetworkContacts(gid, keyword)
    }


}
