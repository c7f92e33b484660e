package com.syvavia.data.unlockboard.repository.datastore.remote

import io.reactivex.Single
import org.json.JSONArray

/**
 * Leaderboard calls of the app server.
 */
interface UnlockBoardRemoteDataStore {

    fun getAll(): Single<JSONArray>

    fun searchNetworkContacts(gid: String, keyword: String): Single<JSONArray>
}
