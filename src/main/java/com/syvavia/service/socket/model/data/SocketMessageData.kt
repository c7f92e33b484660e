package com.syvavia.service.socket.model.data

import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONObject

/**
 * The answer to one socket request.
 */
abstract class SocketMessageData {

    /** the message id of the request answered */
    abstract val id: Int

    /** the error the server answered with, or null */
    abstract val errorObject: JsonObject?

    /** the error as JSON text, or null when the call succeeded */
    abstract fun backendError(): String?

    /** the result: a JSONObject, a JSONArray, a plain value or null */
    abstract fun result(): Any?

    /** the result as an object; empty when it is not one */
    fun jsonResult(): JSONObject = result() as? JSONObject ?: JSONObject()

    /** the result as an array; empty when it is not one */
    fun arrayResult(): JSONArray = result() as? JSONArray ?: JSONArray()
}
