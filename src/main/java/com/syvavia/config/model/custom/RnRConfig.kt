/*
 * Reads recognition settings from the inherited configJson on every access. The three profile
 * flags live under settings.rnr, while sdkApiKey sits directly under settings, so a missing rnr
 * object disables the flags but leaves the key readable. Every failure is logged and falls back to
 * false or an empty string.
 */
package com.syvavia.config.model.custom

import com.syvavia.config.model.FeatureConfig
import timber.log.Timber

class RnRConfig : FeatureConfig() {

   /**
    * The path is settings, then rnr, then the key. A null at any step throws, is caught and yields
    * false.
    */
   val canSendRecognitionInProfile: Boolean
       get() = try {
            configJson.getAsJsonObject(SETTINGS).getAsJsonObject(RNR).get(SETTING_SEND_RECOGNITION_PROFILE).asBoolean
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            false
        }

   /**
    * Follows the same path and fallback as canSendRecognitionInProfile.
    */
   val canShowProfileOwnAchievements: Boolean
        get() = try {
            configJson.getAsJsonObject(SETTINGS).getAsJsonObject(RNR).get(SETTING_SHOW_PROFILE_OWN_ACHIEVEMENTS).asBoolean
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            false
        }

    /**
     * Also read from settings.rnr, and defaults to false when unreadable.
     */
    val canShowProfileColleagueAchievements: Boolean
        get() = try {
            configJson.getAsJsonObject(SETTINGS).getAsJsonObject(RNR).get(SETTING_SHOW_PROFILE_COLLEAGUE_ACHIEVEMENTS).asBoolean
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            false
        }


    /**
     * Read from settings itself, not from rnr. It returns an empty string when missing.
     */
    val sdkApiKey: String
        get() = try {
            configJson.getAsJsonObject(SETTINGS).get(SDK_API_KEY).asString
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            ""
        }

    companion object {
        private const val SETTINGS = "settings"
        private const val RNR = "rnr"
        private const val SDK_API_KEY = "sdkApiKey"
        private const val SETTING_SEND_RECOGNITION_PROFILE = "canSendRecognitionInProfile"
        private const val SETTING_SHOW_PROFILE_COLLEAGUE_ACHIEVEMENTS = "canShowProfileColleagueAchievements"
        private const val SETTING_SHOW_PROFILE_OWN_ACHIEVEMENTS = "canShowProfileOwnAchievements"
    }
}
