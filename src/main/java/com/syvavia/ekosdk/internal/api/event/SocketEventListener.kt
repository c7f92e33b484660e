package com.syvavia.ekosdk.internal.api.event

import io.socket.emitter.Emitter

/** A handler of one named event of the SDK's socket. */
interface SocketEventListener : Emitter.Listener {

    val event: String
}
