package com.syvavia.config.model.custom

import com.google.gson.JsonObject
import com.syvavia.config.model.FeatureConfig

/**
 * Cards: settings.permission, what each card role may do (role -> resource -> "action:possession"
 * -> granted attributes), e.g. {"editor": {"card": {"update:own": ["*"], "read:own": ["*"]}}}.
 */
class CardConfig : FeatureConfig() {

    val permission: JsonObject
        get() = try {
            configJson.getAsJsonObject(SETTINGS).getAsJsonObject(PERMISSION) ?: JsonObject()
        } catch (exception: Exception) {
            JsonObject()
        }

    companion object {
        private const val PERMISSION = "permission"
    }
}
