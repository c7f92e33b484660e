package com.syvavia.service.socket

/**
 * State of the app-server socket, as its state events report it.
 */
enum class SocketConnectionState {
    /** no connection was asked for yet */
    INACTIVE,
    /** a connection attempt holds the socket (lockForConnection) */
    CONNECTION_REQUESTED,
    CONNECTING,
    CONNECTED,
    /** a close was asked for or announced, not finished */
    CLOSING,
    DISCONNECTED;

    /**
     * A new connection may start only when no connection is open or being made.
     */
    fun isReadyToConnect(): Boolean = this == INACTIVE || this == CLOSING || this == DISCONNECTED
}
