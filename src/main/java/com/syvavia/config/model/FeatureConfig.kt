package com.syvavia.config.model

import com.google.gson.JsonObject

/**
 * One feature's part of the remote configuration: {"enabled": bool, "settings": {...}}. The
 * subclasses read their settings from configJson.
 */
open class FeatureConfig {

    var configJson: JsonObject = JsonObject()

    /** Whether the configuration turns the feature on; the default when it doesn't say. */
    fun isEnabled(default: Boolean): Boolean = try {
        configJson.get(ENABLED)?.takeUnless { it.isJsonNull }?.asBoolean ?: default
    } catch (exception: Exception) {
        default
    }

    /** Whether the chat compose bar offers this feature (settings.composeBar); the default when it doesn't say. */
    fun isComposeBarEnabled(default: Boolean): Boolean = try {
        configJson.getAsJsonObject(SETTINGS)?.get(COMPOSE_BAR)?.takeUnless { it.isJsonNull }?.asBoolean ?: default
    } catch (exception: Exception) {
        default
    }

    companion object {
        const val ENABLED = "enabled"
        const val COMPOSE_BAR = "composeBar"
        const val SETTINGS = "settings"
    }
}
