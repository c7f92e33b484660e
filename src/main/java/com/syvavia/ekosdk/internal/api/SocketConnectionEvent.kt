package com.syvavia.ekosdk.internal.api

import io.socket.client.Socket

/** One connection event of the SDK's socket (connect, disconnect, error, ...) for a user. */
data class SocketConnectionEvent(
    val userId: String,
    val socket: Socket,
    val event: String,
    val args: Array<Any?>
) {
    override fun equals(other: Any?): Boolean =
        other is SocketConnectionEvent && other.userId == userId && other.socket === socket &&
                other.event == event && args.contentEquals(other.args)

    override fun hashCode(): Int = 31 * (31 * userId.hashCode() + event.hashCode()) + args.contentHashCode()
}
