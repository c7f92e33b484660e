package com.syvavia.config.model.custom

import com.google.gson.JsonArray
import com.syvavia.config.model.FeatureConfig

/** Cards: settings.permission, the card permissions of the user's roles (a JSON array). */
class CardConfig : FeatureConfig() {

    val permission: JsonArray
        get() = try {
            configJson.getAsJsonObject(SETTINGS).getAsJsonArray(PERMISSION) ?: JsonArray()
        } catch (exception: Exception) {
            JsonArray()
        }

    companion object {
        private const val PERMISSION = "permission"
    }
}
