/*
 * Reads the Google calendar sync flag from the "settings" object of the inherited configJson.
 */
package com.syvavia.config.model.custom

import com.syvavia.config.model.FeatureConfig
import timber.log.Timber

class CalendarConfig : FeatureConfig() {

    fun isGoogleSyncEnabled(): Boolean {
        return try {
            // A missing settings object or a missing key makes a call on null throw, so both cases
            // end in the catch.
            configJson.getAsJsonObject(SETTINGS).get(SETTING_GOOGLE_SYNC).asBoolean
        } catch (e: Exception) {
            Timber.tag(javaClass.simpleName).e(e)
            // Logged default, so sync counts as off whenever the flag cannot be read.
            false
        }
    }

    companion object {
        private const val SETTINGS = "settings"
        private const val SETTING_GOOGLE_SYNC = "isGoogleCalendarSyncEnabled"
    }
}
