package com.syvavia.core.service.rxsocket

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * An error body of the app server ({"ekoCode": ..., "message": ..., "refData": {...}}), read
 * with Gson.
 */
class LegacyBackendException : Exception() {
    var ekoCode: Int = 0
    var refData: JsonObject? = null
    @SerializedName("message")
    var ekoMessage: String? = null

    /** The error body as JSON (ekoCode, message, refData): the card use cases read the server's error from it. */
    override val message: String?
        get() = JsonObject().apply {
            addProperty("ekoCode", ekoCode)
            addProperty("message", ekoMessage)
            refData?.let { add("refData", it) }
        }.toString()
}
