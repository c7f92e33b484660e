package com.syvavia.config.model.custom

import com.syvavia.config.model.FeatureConfig

/** Profiles: settings.displayFullName, whether users are shown by full name (else username). */
class ProfileConfig : FeatureConfig() {

    val isDisplayFullName: Boolean
        get() = try {
            configJson.getAsJsonObject(SETTINGS).get(DISPLAY_FULL_NAME).asBoolean
        } catch (exception: Exception) {
            true
        }

    companion object {
        private const val DISPLAY_FULL_NAME = "displayFullName"
    }
}
