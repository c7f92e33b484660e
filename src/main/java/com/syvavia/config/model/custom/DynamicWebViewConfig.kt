/*
 * Reads settings.url from the inherited configJson on every access and returns null when it cannot
 * be read.
 */
package com.syvavia.config.model.custom

import com.syvavia.config.model.FeatureConfig
import timber.log.Timber

class DynamicWebViewConfig : FeatureConfig() {

    val url: String?
        get() = try {
            // Missing settings, a missing url key, or a non-string value each throw, are logged,
            // and produce null.
            configJson.getAsJsonObject(SETTINGS).get(URL).asString
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            null
        }

    companion object{
        private const val SETTINGS = "settings"
        private const val URL = "url"
    }
}
