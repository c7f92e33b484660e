/*
 * Declares the unlock board operations: the stored leaderboard as a stream, a server refresh that
 * only signals completion, and a contact search.
 */
package com.syvavia.data.unlockboard.repository

import com.syvavia.Models.UnlockBoardDB
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray

/**
 * The unlock board (global leaderboard) and its contact search.
 */
interface UnlockBoardRepository {

    fun getAllGlobalLeaderBoardLocal(): Flowable<List<UnlockBoardDB>>

    fun getAllGlobalLeaderBoardRemote(): Completable

    /**
     * Returns the raw JSON search results for gid and keyword.
     */
    fun searchNetworkContacts(gid: String, keyword: String): Single<JSONArray>
}
