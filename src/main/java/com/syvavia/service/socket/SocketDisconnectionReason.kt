package com.syvavia.service.socket

/**
 * Why the app closes its socket; code is the WebSocket close code sent with the close frame
 * (application codes are 4000-4999).
 */
enum class SocketDisconnectionReason(val code: Int) {
    UNKNOWN(4000),
    USER_LOGGED_OUT(4001),
    APP_MOVED_BACKGROUND(4002);

    override fun toString(): String = name.lowercase()
}
