/*
 * Reads the group call switch from the settings of the inherited configJson and defaults to false.
 */
package com.syvavia.config.model.custom

import com.syvavia.config.model.FeatureConfig
import timber.log.Timber

class VoIPConfig : FeatureConfig() {
    val disableGroupCall: Boolean
        get() = try {
            // The safe calls turn a null configJson, missing settings or a missing key into false
            // without throwing. Only a value that cannot be read as a boolean reaches the logged
            // catch.
            configJson?.getAsJsonObject(SETTINGS)?.get(DISABLE_GROUP)?.let { it.asBoolean } ?: false
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            false
        }

    companion object {
        private const val SETTINGS = "settings"
        private const val DISABLE_GROUP = "disableGroup"
    }
}
