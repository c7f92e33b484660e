package com.syvavia.config.model.custom

import com.google.gson.JsonObject
import com.syvavia.config.model.FeatureConfig

/**
 * Sign-in: settings.legalEnabled (whether users must accept the legal agreement) and
 * settings.urls (the agreement's page per language).
 */
class LoginConfig : FeatureConfig() {

    val legalEnabled: Boolean
        get() = try {
            configJson.getAsJsonObject(SETTINGS).get(LEGAL_ENABLED).asBoolean
        } catch (exception: Exception) {
            false
        }

    val urls: JsonObject?
        get() = try {
            configJson.getAsJsonObject(SETTINGS).getAsJsonObject(URLS)
        } catch (exception: Exception) {
            null
        }

    companion object {
        private const val LEGAL_ENABLED = "legalEnabled"
        private const val URLS = "urls"
    }
}
