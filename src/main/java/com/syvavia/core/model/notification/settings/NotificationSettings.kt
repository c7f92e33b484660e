/*
 * Stores a mute deadline in epoch milliseconds and reports whether muting is still active.
 */
package com.syvavia.core.model.notification.settings

import com.syvavia.common.api.IdentifiableEntity

class NotificationSettings(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {

    var mutedUntil: Long? = 0L

    fun requireMutedUntil(): Long {
        return mutedUntil ?: 0L
    }

    /**
     * True only while the deadline is later than now, so a null or 0 deadline never mutes.
     */
    fun areMuted(): Boolean {
        return requireMutedUntil() > System.currentTimeMillis()
    }
}
