package com.syvavia.service.socket.event.state

import com.syvavia.service.socket.SocketConnectionState

/**
 * No connection was asked for yet.
 */
class SocketInactiveEvent() : SocketStateEvent(SocketConnectionState.INACTIVE)
