package com.syvavia.Stream.requests

/** The app server's commendation methods on the socket RPC. */
enum class CommendationRequestAction(override val action: String) : RPCAction {
    GET("commendation.get"),
    GET_SCORE_FOR_USER("commendation.getScoreForUser"),
    GET_STATUS("commendation.getStatus"),
    TYPES("commendation.types")
}
