package com.syvavia.service.socket.event.state

import com.syvavia.service.socket.SocketConnectionState
import okhttp3.Response

/**
 * The connection failed (t), with the server's response when there was one.
 */
class SocketFailureEvent(val t: Throwable, val response: Response?) : SocketStateEvent(SocketConnectionState.DISCONNECTED)
