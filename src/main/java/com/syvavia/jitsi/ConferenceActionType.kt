package com.syvavia.jitsi

/**
 * The "action" of a conference message from the server: a conference being opened (started or
 * joined) or closed.
 */
object ConferenceActionType {
    const val OPEN = "open"
    const val CLOSE = "close"

    fun isOpen(action: String): Boolean = action.equals(OPEN, ignoreCase = true)
}
