package com.syvavia.core.domain.network

/**
 * Why the app closes its socket. The code is matched against the service layer's
 * SocketDisconnectionReason codes.
 */
enum class NetworkDisconnectionReason(val code: Int) {
    UNKNOWN(4000),
    USER_LOGGED_OUT(4001),
    APP_MOVED_BACKGROUND(4002)
}
