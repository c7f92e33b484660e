/*
 * Sends stream requests for the global leaderboard and for contact search, and maps each reply to
 * the JSONArray held in its first result. getAll asks for one page over a one-week window.
 */
package com.syvavia.data.unlockboard.repository.datastore.remote

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.LeaderboardRequestAction
import com.syvavia.Stream.requests.UnlockRequestAction
import com.google.common.collect.Maps

import io.reactivex.Single

import org.json.JSONArray

class UnlockBoardRemoteDataStoreImpl : UnlockBoardRemoteDataStore {
    override fun getAll(): Single<JSONArray> {
        val params = HashMap<String, Any?>()
        // Paging starts at the first entry and asks for at most five.
        params["skip"] = 0
        params["limit"] = 5
        // one week in milliseconds
        val timeFrame = 7 * 24 * 60 * 60 * 1000
        return RxEkoStream.send(LeaderboardRequestAction.GLOBAL, timeFrame, params).map {
            // If result1 does not hold a JSONArray, the cast throws inside map and reaches the
            // subscriber as onError.
            it.result1.get() as JSONArray
        }
    }

    override fun searchNetworkContacts(gid: String, keyword: String): Single<JSONArray> {
        val options = Maps.newHashMap<String, Any?>()
        options["gid"] = gid
        options["keyword"] = keyword
        options["skip"] = 0
        options["limit"] = 100
        // The request passes gid and keyword as separate arguments.
        return RxEkoStream.send(
            UnlockRequestAction.SEARCH_NETWORK_CONTACTS,
            gid,
            keyword
        ).map {
            it.result1.get() as JSONArray
        }
    }
}
