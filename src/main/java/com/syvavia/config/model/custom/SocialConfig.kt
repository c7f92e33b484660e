/*
 * Reads the user feed flag from the settings of the inherited configJson and returns false when it
 * cannot be read.
 */
package com.syvavia.config.model.custom

import com.syvavia.config.model.FeatureConfig
import timber.log.Timber

class SocialConfig : FeatureConfig() {
    val enableUserFeed: Boolean
        get() = try {
            // The JSON key is "userFeedEnabled", which is not the property's name.
            configJson.getAsJsonObject(SETTINGS).get(SETTING_ENABLED_USER_FEED).asBoolean
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            false
        }

    companion object {
        private const val SETTINGS = "settings"
        private const val SETTING_ENABLED_USER_FEED = "userFeedEnabled"
    }
}
