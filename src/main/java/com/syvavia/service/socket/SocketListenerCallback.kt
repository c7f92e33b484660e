package com.syvavia.service.socket

import com.syvavia.service.socket.event.message.SocketCallbackEvent
import com.syvavia.service.socket.event.message.SocketWelcomeEvent
import com.syvavia.service.socket.event.state.SocketStateEvent

/**
 * Receives what a socket listener turns the connection's callbacks into.
 */
interface SocketListenerCallback {

    fun onCallbackMessageReceived(event: SocketCallbackEvent)

    fun onWelcomeMessageReceived(event: SocketWelcomeEvent)

    /**
     * webSocketId is the hashCode of the web socket that raised the event.
     */
    fun onStateEventReceived(webSocketId: Int, event: SocketStateEvent)
}
