package com.syvavia.Stream.requests

/** The app server's thread methods on the socket RPC. */
enum class ThreadRequestAction(override val action: String) : RPCAction {
    GET_BY_ID("thread.getById"),
    GET_MANY("thread.getMany"),
    MARK_READ("thread.markRead"),
    QUERY("thread.query"),
    TYPE_ALERT("thread.typeAlert"),
    UPDATE("thread.update")
}
