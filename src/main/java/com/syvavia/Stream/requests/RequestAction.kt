package com.syvavia.Stream.requests

/** The app server's queue and settings methods on the socket RPC. */
enum class RequestAction(override val action: String) : RPCAction {
    ENQUEUE_MESSAGE("enqueue.message"),
    ENQUEUE_ONLINE("enqueue.online"),
    ENQUEUE_THREAD("enqueue.thread"),
    GET_BANNER("banner.get"),
    GET_TAG_TYPES("tagType.get")
}
