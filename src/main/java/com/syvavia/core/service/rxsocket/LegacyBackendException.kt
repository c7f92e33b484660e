package com.syvavia.core.service.rxsocket

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * An error body of the app server ({"ekoCode": ..., "message": ..., "refData": {...}}), read
 * with Gson (through Adapter: Gson's field reflection would reach into Exception's own fields,
 * which a Java 9+ runtime keeps closed).
 */
@JsonAdapter(LegacyBackendException.Adapter::class)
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

    /** Reads and writes the error body's three fields. */
    class Adapter : TypeAdapter<LegacyBackendException>() {
        override fun write(out: JsonWriter, value: LegacyBackendException?) {
            if (value == null) out.nullValue() else out.jsonValue(value.message)
        }

        override fun read(reader: JsonReader): LegacyBackendException {
            val json = JsonParser.parseReader(reader).takeIf { it.isJsonObject }?.asJsonObject
            return LegacyBackendException().apply {
                ekoCode = json?.get("ekoCode")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
                ekoMessage = json?.get("message")?.takeIf { it.isJsonPrimitive }?.asString
                refData = json?.get("refData")?.takeIf { it.isJsonObject }?.asJsonObject
            }
        }
    }
}
