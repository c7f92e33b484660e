package com.syvavia.service.socket.event.state

import com.syvavia.service.socket.SocketConnectionState

/**
 * The connection is open.
 */
class SocketOpenEvent() : SocketStateEvent(SocketConnectionState.CONNECTED)
