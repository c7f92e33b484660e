package com.syvavia.calendar.api

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.syvavia.service.socket.RxSocketManager
import com.syvavia.service.socket.model.RxSocketAction
import com.syvavia.service.socket.model.SocketMessageRequest
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the calendar's RPCs over the app's socket and gives each call's result as JSON. A server
 * error fails the Single (with the socket layer's exception).
 */
class CalendarSocket(private val manager: () -> RxSocketManager) {

    fun send(request: CalendarRequest): Single<JsonElement> =
        Single.defer {
            val params = request.params().map { JSONArray("[$it]").get(0) }
            manager().send(SocketMessageRequest(RxSocketAction(request.method)).params(*params.toTypedArray()))
        }.map { toJson(it.result()) }

    private fun toJson(result: Any?): JsonElement = when (result) {
        null, JSONObject.NULL -> JsonNull.INSTANCE
        is JSONObject, is JSONArray -> JsonParser.parseString(result.toString())
        is String -> JsonPrimitive(result)
        is Boolean -> JsonPrimitive(result)
        is Number -> JsonPrimitive(result)
        else -> JsonParser.parseString(result.toString())
    }
}
