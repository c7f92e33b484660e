package com.syvavia.config.model.custom

import com.syvavia.config.model.FeatureConfig

/** The contact directory: settings.externalAllowed, whether other networks' users may be listed. */
class DirectoryConfig : FeatureConfig() {

    fun externalAllowed(): Boolean = try {
        configJson.getAsJsonObject(SETTINGS).get(EXTERNAL_ALLOWED).asBoolean
    } catch (exception: Exception) {
        false
    }

    companion object {
        private const val EXTERNAL_ALLOWED = "externalAllowed"
    }
}
