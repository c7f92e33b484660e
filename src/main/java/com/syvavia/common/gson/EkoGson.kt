package com.syvavia.common.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/**
 * The app's Gson settings: Joda DateTime values as ISO 8601 texts (the server's format), also
 * read from milliseconds.
 */
object EkoGson {
    @JvmStatic
    fun create(): Gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, JsonSerializer<DateTime> { src, _, _ ->
            JsonPrimitive(ISODateTimeFormat.dateTime().print(src))
        })
        .registerTypeAdapter(DateTime::class.java, JsonDeserializer { json, _, _ ->
            val primitive = json.asJsonPrimitive
            if (primitive.isNumber) DateTime(primitive.asLong) else DateTime(primitive.asString)
        })
        .create()
}
