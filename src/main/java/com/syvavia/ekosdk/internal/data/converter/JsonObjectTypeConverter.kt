package com.syvavia.ekosdk.internal.data.converter

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** Room type converter: a JSON object column stored as its text. */
class JsonObjectTypeConverter {

    fun stringToJsonObject(value: String?): JsonObject? {
        if (value.isNullOrEmpty()) {
            return null
        }
        val element = JsonParser.parseString(value)
        return if (element.isJsonObject) element.asJsonObject else null
    }

    fun jsonObjectToString(value: JsonObject?): String? = value?.toString()
}
