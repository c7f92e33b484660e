package com.elvivik.socialcloud.sdk.socket.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import org.joda.time.DateTime

/**
 * The SDK's one Gson: server payloads, socket and MQTT events, and the JSON columns of the SDK's
 * tables all go through it. Joda DateTime values travel as ISO-8601 strings (the server's format).
 */
object EkoGson {

    private val dateTimeConverter = DateTimeTypeConverter()

    private val gson: Gson by lazy { create() }

    @JvmStatic
    fun get(): Gson = gson

    /** A new Gson with the SDK's settings. */
    @JvmStatic
    fun create(): Gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, JsonSerializer<DateTime> { src, _, _ ->
            dateTimeConverter.dateTimeToString(src)?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE
        })
        .registerTypeAdapter(DateTime::class.java, JsonDeserializer { json, _, _ ->
            if (json == null || json.isJsonNull) {
                null
            } else if (json.isJsonPrimitive && json.asJsonPrimitive.isNumber) {
                DateTime(json.asLong)
            } else {
                dateTimeConverter.stringToDateTime(json.asString)
            }
        })
        .create()
}
