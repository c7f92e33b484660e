package com.syvavia.Stream.requests

/** The app server's message methods on the socket RPC. */
enum class MessageRequestAction(override val action: String) : RPCAction {
    FIND_BY_THREAD_SEGMENT("message.findByThreadSegment"),
    FORWARD("message.forward"),
    GET_LATEST("message.getLatest"),
    SYNC("message.sync"),
    TRANSLATE("message.translate")
}
