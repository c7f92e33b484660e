package com.syvavia.service.socket.event.state

import com.syvavia.service.socket.SocketConnectionState

/**
 * The server announced a close with this close code.
 */
class SocketClosingEvent(val code: Int) : SocketStateEvent(SocketConnectionState.CLOSING)
