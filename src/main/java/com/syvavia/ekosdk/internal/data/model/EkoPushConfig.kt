/*
 * Models a push registration as userId, deviceId and a REGISTERED or UNREGISTERED state. Two
 * configs are equal only when all three fields match.
 */
package com.syvavia.ekosdk.internal.data.model

import com.google.common.base.Objects

class EkoPushConfig(var userId: String, var deviceId: String, var state: State) {

    enum class State(val apiKey: String) {
        REGISTERED("registered"),
        UNREGISTERED("unregistered");

        companion object {
            /**
             * Maps an API string back to a state. "registered" gives REGISTERED, and any unmatched
             * string falls back to UNREGISTERED.
             */
            @JvmStatic
            fun enumOf(apiKey: String) = values().find { it.apiKey == apiKey } ?: UNREGISTERED
        }
    }

    override fun equals(obj: Any?): Boolean {
        if (obj == null) return false
        if (obj === this) return true
        // The classes must match exactly, so a subclass instance never equals an EkoPushConfig.
        if (obj::class.java != javaClass) return false
        val rhs = obj as EkoPushConfig
        return Objects.equal(userId, rhs.userId)
                && Objects.equal(deviceId, rhs.deviceId)
                && Objects.equal(state, rhs.state)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(userId, deviceId, state)
    }
}
