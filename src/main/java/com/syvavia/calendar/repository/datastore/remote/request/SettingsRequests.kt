package com.syvavia.calendar.repository.datastore.remote.request

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.syvavia.calendar.api.CalendarRequest

/** Turns on the sync with the Google calendar the server-side auth code grants. */
class EnableGoogleSyncRequest(private val authCode: String) : CalendarRequest("v3/calendar.enableGoogleCalendarSync") {
    override fun params(): List<JsonElement> = listOf(JsonPrimitive(authCode))
}

/** Turns the Google calendar sync off. */
class DisableGoogleSyncRequest : CalendarRequest("v3/calendar.disableGoogleCalendarSync") {
    override fun params(): List<JsonElement> = emptyList()
}

/**
 * Answers {"isGoogleCalendarSyncEnabled": bool, "emailGoogleCalendarSync": the account's email}.
 */
class IsGoogleSyncEnabledRequest : CalendarRequest("v3/calendar.isGoogleCalendarSyncEnabled") {
    override fun params(): List<JsonElement> = emptyList()
}
