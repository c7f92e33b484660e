package com.syvavia.config

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvavia.App.Eko
import com.syvavia.config.model.FeatureConfig
import com.syvavia.config.model.custom.ClientMenuConfig
import timber.log.Timber

/**
 * The active remote feature configuration: which features (tabs) are on and their settings. A
 * feature's configuration is the parameter named by its id (EkoFeature.id), a JSON object
 * {"enabled": bool, "settings": {...}}; a feature the configuration doesn't name keeps its
 * default (EkoFeature.isEnabled).
 */
class EkoConfig(private val preferences: SharedPreferences = defaultPreferences()) {

    /** Fetching and activating a new configuration. */
    fun manage(): EkoConfigManager = EkoConfigManager(preferences)

    fun fetch() = manage().fetch()

    fun activate() = manage().activate()

    /** No configuration was activated yet (on this device, for this user). */
    fun isActiveConfigMissing(): Boolean = preferences.getString(ACTIVE_CONFIG, null) == null

    fun isFeatureEnabled(feature: EkoFeature): Boolean =
        getFeatureConfig(feature).isEnabled(feature.isEnabled)

    fun getFeatureConfig(feature: EkoFeature): FeatureConfig =
        getFeatureConfig(feature, FeatureConfig::class.java)

    fun <T : FeatureConfig> getFeatureConfig(feature: EkoFeature, configClass: Class<T>): T =
        configClass.newInstance().apply { configJson = featureJson(feature.id) }

    /** The client menus the active configuration names (ids with [ClientMenuConfig.CLIENT_MENU_PREFIX]), by id. */
    fun getClientMenuConfigs(): Map<String, ClientMenuConfig> {
        val active = preferences.getString(ACTIVE_CONFIG, null) ?: return emptyMap()
        return JsonParser.parseString(active).asJsonObject.keySet().filter { it.startsWith(ClientMenuConfig.CLIENT_MENU_PREFIX) }
            .associateWith { id -> ClientMenuConfig().apply { configJson = featureJson(id) } }
    }

    /** Forgets the active configuration (signing out). */
    fun clear() {
        preferences.edit().remove(ACTIVE_CONFIG).apply()
    }

    private fun featureJson(id: String): JsonObject {
        val active = preferences.getString(ACTIVE_CONFIG, null) ?: return JsonObject()
        return try {
            val value = JsonParser.parseString(active).asJsonObject.get(id) ?: return JsonObject()
            val text = if (value.isJsonPrimitive) value.asString else value.toString()
            if (text.isEmpty()) JsonObject() else JsonParser.parseString(text).asJsonObject
        } catch (exception: Exception) {
            Timber.tag("EkoConfig").e(exception, "configuration of %s", id)
            JsonObject()
        }
    }

    companion object {
        const val PREFERENCES = "eko_config"
        const val ACTIVE_CONFIG = "active_config"

        private fun defaultPreferences(): SharedPreferences =
            Eko.get().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    }
}
