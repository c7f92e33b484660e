/*
 * Folds the app socket's and the MQTT client's own state enums into four shared states. Each state
 * is paired with a Socket flag pair, which callers read to tell a finished connection attempt from
 * one still running.
 */
package com.syvavia.core.model.connectionstate

import com.syvavia.service.mqtt.MQTTState
import com.syvavia.service.socket.SocketConnectionState

/**
 * One connection state for both channels (app socket and MQTT). socket tells whether the state
 * is final (the connection attempt is over) and whether it is connected.
 */
enum class ConnectionState(val socket: Socket) {
    INACTIVE(Socket(final = true, connected = false)),
    /**
     * The only non-final state, so isFinal() stays false while an attempt runs.
     */
    CONNECTING(Socket(final = false, connected = false)),
    CONNECTED(Socket(final = true, connected = true)),
    DISCONNECTED(Socket(final = true, connected = false));

    fun isConnected(): Boolean = this == CONNECTED

    class Socket(private val final: Boolean, private val connected: Boolean) {
        fun isFinal(): Boolean = final

        fun isConnected(): Boolean = connected
    }

    companion object {
        @JvmStatic
        fun fromSocketState(state: SocketConnectionState): ConnectionState = when (state) {
            SocketConnectionState.INACTIVE -> INACTIVE
            SocketConnectionState.CONNECTION_REQUESTED, SocketConnectionState.CONNECTING -> CONNECTING
            SocketConnectionState.CONNECTED -> CONNECTED
            else -> DISCONNECTED
        }

        @JvmStatic
        fun fromSocketState(state: MQTTState): ConnectionState = when (state) {
            MQTTState.INACTIVE -> INACTIVE
            MQTTState.CONNECTING -> CONNECTING
            MQTTState.CONNECTED -> CONNECTED
            else -> DISCONNECTED
        }
    }
}
