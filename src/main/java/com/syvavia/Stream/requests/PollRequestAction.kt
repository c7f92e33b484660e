package com.syvavia.Stream.requests

/** The app server's poll methods on the socket RPC. */
enum class PollRequestAction(override val action: String) : RPCAction {
    GET("poll.get"),
    VOTE("poll.vote")
}
