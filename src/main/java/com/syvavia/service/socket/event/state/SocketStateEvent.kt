package com.syvavia.service.socket.event.state

import com.syvavia.service.socket.SocketConnectionState
import com.syvavia.service.socket.event.SocketEvent

/**
 * A change of the socket's state; state is the state it leads to.
 */
abstract class SocketStateEvent(val state: SocketConnectionState) : SocketEvent {
    override fun toString(): String = "${javaClass.simpleName}($state)"
}
