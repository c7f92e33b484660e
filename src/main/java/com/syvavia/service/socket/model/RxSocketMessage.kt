package com.syvavia.service.socket.model

import org.json.JSONObject

/**
 * The request frame of a call with message id [id], in the current answer format.
 */
open class RxSocketMessage(
    override val id: Int,
    private val request: SocketMessageRequest
) : SocketMessage {

    protected open val format: Char = '0'

    override fun toBackendFormat(): String {
        val body = JSONObject()
            .put("id", id)
            .put("endpoint", request.action.endpoint)
            .put("params", request.paramsJson())
        return "42$format$body"
    }

    override fun toString(): String = toBackendFormat()
}
