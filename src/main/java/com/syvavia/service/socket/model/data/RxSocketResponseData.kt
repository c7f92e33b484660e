package com.syvavia.service.socket.model.data

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONObject

/**
 * An answer frame's JSON: {"id": <message id>, "error": <error or null>, "result": <result>}.
 * An error that is a plain text becomes {"message": text}.
 */
class RxSocketResponseData(private val json: JSONObject) : SocketMessageData() {

    override val id: Int = json.optInt("id", -1)

    private val error: Any? = json.opt("error")?.takeUnless { it == JSONObject.NULL || it == false }

    override val errorObject: JsonObject? = when (error) {
        null -> null
        is JSONObject -> JsonParser.parseString(error.toString()).asJsonObject
        else -> JsonObject().apply { addProperty("message", error.toString()) }
    }

    override fun backendError(): String? = errorObject?.toString()

    override fun result(): Any? = json.opt("result")?.takeUnless { it == JSONObject.NULL }

    override fun toString(): String = json.toString()
}
