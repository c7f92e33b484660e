/*
 * Reads one boolean from the online-indicator feature's settings.
 */
package com.syvavia.config.model.custom

import com.syvavia.config.model.FeatureConfig

/** Online indicators: settings.presenceSubscriptionEnabled, whether users' presence is followed. */
class OnlineIndicatorConfig : FeatureConfig() {

    /**
     * A missing settings object, a missing key or a non-boolean value all throw, and the catch
     * turns each into false.
     */
    fun presenceSubscriptionEnabled(): Boolean = try {
        configJson.getAsJsonObject(SETTINGS).get(PRESENCE_SUBSCRIPTION_ENABLED).asBoolean
    } catch (exception: Exception) {
        false
    }

    companion object {
        private const val PRESENCE_SUBSCRIPTION_ENABLED = "presenceSubscriptionEnabled"
    }
}
