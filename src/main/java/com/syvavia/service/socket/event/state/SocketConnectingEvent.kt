package com.syvavia.service.socket.event.state

import com.syvavia.service.socket.SocketConnectionState

/**
 * The connection is being opened.
 */
class SocketConnectingEvent() : SocketStateEvent(SocketConnectionState.CONNECTING)
