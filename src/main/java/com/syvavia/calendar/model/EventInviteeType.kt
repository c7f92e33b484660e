package com.syvavia.calendar.model

/**
 * An invitee is either a user of the app (the value is the user id) or someone outside (the value
 * is an email address).
 */
enum class EventInviteeType(val apiKey: String) {
    Internal("internal"),
    External("external");

    companion object {
        fun fromApiKey(key: String?): EventInviteeType = values().firstOrNull { it.apiKey == key } ?: Internal
    }
}
