package com.syvavia.Stream.requests

/** The app server's leaderboard methods on the socket RPC. */
enum class LeaderboardRequestAction(override val action: String) : RPCAction {
    GLOBAL("leaderboard.global"),
    MY_GLOBAL_RANKING("leaderboard.myGlobalRanking")
}
