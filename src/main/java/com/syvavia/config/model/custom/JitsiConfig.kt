/*
 * Reads Jitsi settings from the "settings" object of the inherited configJson on every access. The
 * URL falls back to null, the create menu flag to false, and the SDK flag to true.
 */
package com.syvavia.config.model.custom

import com.syvavia.config.model.FeatureConfig
import timber.log.Timber

class JitsiConfig : FeatureConfig() {

    /**
     * Nullable, so a missing or unreadable url reaches callers as null after being logged.
     */
    val url: String?
        get() = try {
            configJson.getAsJsonObject(SETTINGS).get(URL).asString
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            null
        }

    val displayCreateMenu: Boolean
        get() = try {
            configJson.getAsJsonObject(SETTINGS).get(DISPLAY_CREATE_MENU).asBoolean
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            false
        }

    /**
     * Unlike the other flags, this one defaults to true. A missing key returns true silently,
     * while a missing settings object or a value of the wrong type is logged and also gives true.
     */
    val useJitsiSDK: Boolean
        get() = try {
            val element = configJson.getAsJsonObject(SETTINGS).get(USE_JITSI_SDK)
            if (element != null) element.asBoolean else true
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            true
        }

    companion object {
        private const val SETTINGS = "settings"
        private const val URL = "url"
        private const val DISPLAY_CREATE_MENU = "displayCreateMenu"
        private const val USE_JITSI_SDK = "useJitsiSDK"
    }
}
