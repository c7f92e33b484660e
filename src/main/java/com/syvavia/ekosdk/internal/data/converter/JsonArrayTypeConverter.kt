package com.syvavia.ekosdk.internal.data.converter

import com.google.gson.JsonArray
import com.google.gson.JsonParser

/** Room type converter: a JSON array column (e.g. comment attachments) stored as its text. */
class JsonArrayTypeConverter {

    fun stringToJsonObject(value: String?): JsonArray? {
        if (value.isNullOrEmpty()) {
            return null
        }
        val element = JsonParser.parseString(value)
        return if (element.isJsonArray) element.asJsonArray else null
    }

    fun jsonArrayToString(value: JsonArray?): String? = value?.toString()
}
