/*
 * Holds a network's PIN-lock flag, with a null-safe reader that defaults to false.
 */
package com.syvavia.core.model.network.settings

import com.syvavia.common.api.IdentifiableEntity

class NetworkSettings(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {

    var enabledPinLock: Boolean? = false

    fun requireEnabledPinLock(): Boolean {
        return enabledPinLock ?: false
    }
}
