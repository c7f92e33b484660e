package com.syvavia.service.socket.event.state

import com.syvavia.service.socket.SocketConnectionState

/**
 * A connection attempt has taken the socket.
 */
class SocketConnectionRequestedEvent() : SocketStateEvent(SocketConnectionState.CONNECTION_REQUESTED)
