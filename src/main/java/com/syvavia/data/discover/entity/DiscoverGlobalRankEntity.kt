package com.syvavia.data.discover.entity

/**
 * The user's place in the global (unlock) leaderboard.
 */
class DiscoverGlobalRankEntity {
    var userId: String? = null
    var rank: Int = 0
    var score: Int = 0
    var totalUsers: Int = 0
}
