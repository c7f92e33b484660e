package com.syvavia.Stream.requests

/** The app server's activityLog methods on the socket RPC. */
enum class ActivityLogRequestAction(override val action: String) : RPCAction {
    MARK_READ("activityLog.markRead")
}
