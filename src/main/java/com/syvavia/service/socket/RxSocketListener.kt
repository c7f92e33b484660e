/*
 * Turns OkHttp WebSocket callbacks into SocketEvent objects and hands them to a
 * SocketListenerCallback. Open, closing, closed and failure callbacks become state events tagged
 * with the emitting socket's hash. Text frames are sorted by characters at fixed positions, and
 * for message frames the text from a fixed offset onward becomes the payload. emitEvent forwards
 * only callback, welcome and state events, so unknown frames go nowhere.
 */
package com.syvavia.service.socket

import com.syvavia.service.socket.event.SocketEvent
import com.syvavia.service.socket.event.message.SocketCallbackEvent
import com.syvavia.service.socket.event.message.SocketMessageEvent
import com.syvavia.service.socket.event.message.SocketUnknownEvent
import com.syvavia.service.socket.event.message.SocketWelcomeEvent
import com.syvavia.service.socket.event.state.SocketCloseEvent
import com.syvavia.service.socket.event.state.SocketClosingEvent
import com.syvavia.service.socket.event.state.SocketFailureEvent
import com.syvavia.service.socket.event.state.SocketOpenEvent
import com.syvavia.service.socket.event.state.SocketStateEvent
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class RxSocketListener(private val callback: SocketListenerCallback) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        emitEvent(webSocket, SocketOpenEvent())
    }

    override fun onMessage(webSocket: WebSocket, payload: String) {
        // Only text frames are handled, because the binary onMessage overload is left at its empty
        // default.
        emitEvent(webSocket, event(payload))
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        emitEvent(webSocket, SocketCloseEvent(code))
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        emitEvent(webSocket, SocketClosingEvent(code))
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        emitEvent(webSocket, SocketFailureEvent(t, response))
    }

    // The first character of a payload tells the event type
    private fun event(payload: String): SocketEvent {
        // An empty payload makes this index throw on OkHttp's listener thread.
        return when (payload[Settings.eventTypeCharIndex]) {
            // The frame is reported as a close with protocol-error code 1002. This only emits a
            // state event and does not close the socket.
            CONNECTION_OPENING_ERROR -> SocketCloseEvent(SOCKET_PROTOCOL_CLOSE_CODE)
            MESSAGE_FORMAT -> messageEvent(payload)
            else -> SocketUnknownEvent(payload)
        }
    }

    // The second character of a message payload tells the message type
    private fun messageEvent(payload: String): SocketMessageEvent {
        // A one-character payload such as "4" throws here.
        return when (payload[Settings.messageTypeCharIndex]) {
            CALL_BACK_MESSAGE -> SocketCallbackEvent(messageJsonString(payload))
            WELCOME_MESSAGE -> SocketWelcomeEvent(messageJsonString(payload))
            else -> SocketUnknownEvent(payload)
        }
    }

    /**
     * Skips both type characters and the one at index 2 whatever it is. For a frame "41" followed
     * by any character and then JSON, only the JSON is left; a payload shorter than three
     * characters throws.
     */
    private fun messageJsonString(payload: String) =
        payload.substring(Settings.messageJsonStartIndex)

    private fun emitEvent(source: WebSocket, event: SocketEvent) {
        // The when has no else branch, so SocketUnknownEvent and any other event type are dropped
        // without notice.
        when (event) {
            is SocketCallbackEvent -> callback.onCallbackMessageReceived(event)
            is SocketStateEvent -> callback.onStateEventReceived(source.hashCode(), event)
            is SocketWelcomeEvent -> callback.onWelcomeMessageReceived(event)
        }
    }

    object Settings {
        const val eventTypeCharIndex = 0

        const val messageTypeCharIndex = 1

        const val messageJsonStartIndex = 3
    }

    companion object {
        private const val SOCKET_PROTOCOL_CLOSE_CODE = 1002

        private const val CONNECTION_OPENING_ERROR = '1'

        private const val MESSAGE_FORMAT = '4'

        private const val CALL_BACK_MESSAGE = '1'

        private const val WELCOME_MESSAGE = 'X'
    }
}
