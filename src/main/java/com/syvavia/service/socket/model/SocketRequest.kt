package com.syvavia.service.socket.model

/**
 * Where a socket connection is opened.
 */
interface SocketRequest {
    /**
     * The url to open (ws://, wss://, http:// or https://).
     */
    fun address(): String
}
