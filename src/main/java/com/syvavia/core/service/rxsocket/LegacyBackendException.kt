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

    override val message: String?
        get() = ekoMessage
}
