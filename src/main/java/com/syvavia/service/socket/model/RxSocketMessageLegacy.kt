package com.syvavia.service.socket.model

/**
 * The request frame of a call with message id [id], asking for the legacy answer format.
 */
class RxSocketMessageLegacy(id: Int, request: SocketMessageRequest) : RxSocketMessage(id, request) {
    override val format: Char = '1'
}
