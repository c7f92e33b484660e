package com.syvavia.data.discover.dto

/**
 * The user's place in the global (unlock) leaderboard, as the app server sends it.
 */
class DiscoverGlobalRankDto {
    var userId: String? = null
    var rank: Int = 0
    var score: Int = 0
    var totalUsers: Int = 0
}
