package com.syvavia.ekosdk.internal.data.converter

import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.reflect.TypeToken
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto

/** Room type converter: the mentionees of a message, post or comment stored as a JSON array. */
class MentioneesConverter {

    fun jsonToMentionees(value: String?): List<EkoMentioneesDto>? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return EkoGson.get().fromJson<List<EkoMentioneesDto>>(value, object : TypeToken<List<EkoMentioneesDto>>() {}.type)
    }

    fun mentioneesToJson(value: List<EkoMentioneesDto>?): String? = value?.let { EkoGson.get().toJson(it) }
}
