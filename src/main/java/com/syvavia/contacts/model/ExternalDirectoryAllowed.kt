/*
 * A predicate that reads the directory feature settings from a new EkoConfig on each call and
 * reports whether they permit an external directory.
 */
package com.syvavia.contacts.model

import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.config.model.custom.DirectoryConfig

/**
 * Is external directory allowed
 */
internal object ExternalDirectoryAllowed : () -> Boolean {
    override fun invoke(): Boolean {
        return EkoConfig()
            .getFeatureConfig(EkoFeature.DIRECTORY, DirectoryConfig::class.java)
            .externalAllowed()
    }
}
