/*
 * Declares the leaderboard read for a user. It answers a list of ranks, while the remote store
 * answers a single rank.
 */
package com.syvavia.data.discover.repository

import com.syvavia.data.discover.entity.DiscoverGlobalRankEntity
import io.reactivex.Single

/**
 * The discover (unlock) leaderboard.
 */
interface DiscoverRepository {

    fun getGlobalRanking(userId : String): Single<List<DiscoverGlobalRankEntity>>
}
