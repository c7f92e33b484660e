package com.syvavia.ekosdk.internal.data.converter

import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.reflect.TypeToken

/** Room type converter: a list of strings stored as a JSON array. */
class StringListConverter {

    fun stringToStringList(value: String?): List<String>? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return EkoGson.get().fromJson<List<String>>(value, object : TypeToken<List<String>>() {}.type)
    }

    fun stringListToString(value: List<String>?): String? = value?.let { EkoGson.get().toJson(it) }
}
