/*
 * Requests the user's global ranking over RxEkoStream and parses the first result as a JSON object
 * into a DiscoverGlobalRankDto.
 */
package com.syvavia.data.discover.repository.datastore.remote

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.LeaderboardRequestAction
import com.syvavia.data.discover.dto.DiscoverGlobalRankDto
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class DiscoverRemoteDataStoreImpl : DiscoverRemoteDataStore {
    /**
     * The JSON object goes back to a string and then through Gson; subscription runs on the IO
     * scheduler.
     */
    override fun getGlobalRanking(userId: String): Single<DiscoverGlobalRankDto> = RxEkoStream
            .send(LeaderboardRequestAction.MY_GLOBAL_RANKING, userId)
            .map { it.result1.get() as JSONObject }
            .map { Gson().fromJson(it.toString(), DiscoverGlobalRankDto::class.java) }
            .subscribeOn(Schedulers.io())

}
