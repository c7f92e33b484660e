package com.syvavia.card.util

import com.syvavia.common.gson.EkoGson

/**
 * Whether a text is JSON that reads as the class.
 */
object JsonValidator {

    @JvmStatic
    fun isJSONValid(json: String?, type: Class<*>): Boolean {
        if (json.isNullOrBlank()) return false
        return try {
            EkoGson.create().fromJson(json, type) != null
        } catch (e: Exception) {
            false
        }
    }
}
