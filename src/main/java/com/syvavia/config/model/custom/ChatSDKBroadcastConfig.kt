/*
 * Reads the "enabledBroadcast" flag from the settings of the inherited configJson on every access.
 */
package com.syvavia.config.model.custom

import com.syvavia.config.model.FeatureConfig
import timber.log.Timber

class ChatSDKBroadcastConfig : FeatureConfig() {
    val enabledBroadcast: Boolean
        get() = try {
            // A missing settings object or key throws and is caught, so broadcast counts as off
            // unless it is explicitly set.
            configJson.getAsJsonObject(SETTINGS).get(SETTING_ENABLE_BROADCAST).asBoolean
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            false
        }

    companion object {
        private const val SETTINGS = "settings"
        private const val SETTING_ENABLE_BROADCAST = "enabledBroadcast"
    }
}
