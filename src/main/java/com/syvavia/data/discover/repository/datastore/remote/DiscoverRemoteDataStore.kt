package com.syvavia.data.discover.repository.datastore.remote

import com.syvavia.data.discover.dto.DiscoverGlobalRankDto
import io.reactivex.Single

/**
 * Leaderboard calls of the app server.
 */
interface DiscoverRemoteDataStore {

    fun getGlobalRanking(userId: String): Single<DiscoverGlobalRankDto>
}
