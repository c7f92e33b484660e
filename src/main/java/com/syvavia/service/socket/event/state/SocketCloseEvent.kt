package com.syvavia.service.socket.event.state

import com.syvavia.service.socket.SocketConnectionState

/**
 * The connection is closed, with this close code.
 */
class SocketCloseEvent(val code: Int) : SocketStateEvent(SocketConnectionState.DISCONNECTED)
