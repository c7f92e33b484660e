package com.syvavia.service.socket.exception

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

/**
 * An error the app server answered a request with: {"ekoCode": ..., "message": ..., "refData": {...}}.
 * Built from the error's JSON text; text that is not such an object becomes the message.
 */
class BackendException(error: String) : Exception() {
    var ekoCode: Int = 0
    var refData: JsonObject? = null
    @SerializedName("message")
    var ekoMessage: String? = null

    init {
        val json = try {
            JsonParser.parseString(error).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: RuntimeException) {
            null
        }
        if (json != null) {
            ekoCode = json.get("ekoCode")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
            ekoMessage = json.get("message")?.takeIf { it.isJsonPrimitive }?.asString
            refData = json.get("refData")?.takeIf { it.isJsonObject }?.asJsonObject
        } else {
            ekoMessage = error
        }
    }

    override val message: String?
        get() = ekoMessage
}
