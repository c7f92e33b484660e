package com.syvavia.data.unlockboard.repository.datastore.local

import com.syvavia.Models.UnlockBoardDB
import io.reactivex.Completable
import io.reactivex.Flowable
import org.json.JSONArray

/**
 * The global leaderboard in the local store.
 */
interface UnlockBoardLocalDataStore {

    fun getAll(): Flowable<List<UnlockBoardDB>>

    fun update(jsonArray: JSONArray): Completable
}
