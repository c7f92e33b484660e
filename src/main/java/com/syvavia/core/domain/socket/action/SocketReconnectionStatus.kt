/*
 * The three possible results of a socket reconnection attempt.
 */
package com.syvavia.core.domain.socket.action

enum class SocketReconnectionStatus {
    SUCCESS,
    FAIL,
    INVALID_TOKEN
}
