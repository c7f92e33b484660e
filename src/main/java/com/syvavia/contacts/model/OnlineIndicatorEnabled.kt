/*
 * A predicate that asks a new EkoConfig on each call whether the online indicator feature is
 * enabled.
 */
package com.syvavia.contacts.model

import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature

/**
 * Is online indicator feature enabled
 */
internal object OnlineIndicatorEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return EkoConfig().isFeatureEnabled(EkoFeature.ONLINE_INDICATOR)
    }
}
