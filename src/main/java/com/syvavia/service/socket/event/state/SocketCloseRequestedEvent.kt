package com.syvavia.service.socket.event.state

import com.syvavia.service.socket.SocketConnectionState
import com.syvavia.service.socket.SocketDisconnectionReason

/**
 * The app asked to close the connection for this reason.
 */
class SocketCloseRequestedEvent(val reason: SocketDisconnectionReason) : SocketStateEvent(SocketConnectionState.CLOSING)
