package com.syvavia.calendar.model

/**
 * An invitee's answer to a conference invitation.
 */
enum class EventResponse(val apiKey: String) {
    Accept("accept"),
    Decline("decline"),
    Maybe("maybe"),
    NoResponse("noResponse");

    companion object {
        fun fromApiKey(key: String?): EventResponse = values().firstOrNull { it.apiKey == key } ?: NoResponse
    }
}
