package com.syvavia.service.socket.event.message

import com.syvavia.service.socket.event.SocketEvent

/**
 * A message received on the socket; payload is its JSON text.
 */
abstract class SocketMessageEvent(val payload: String) : SocketEvent {
    override fun toString(): String = "${javaClass.simpleName}($payload)"
}
