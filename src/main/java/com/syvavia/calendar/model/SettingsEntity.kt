package com.syvavia.calendar.model

/**
 * The calendar settings: whether events are synced with a Google calendar, and its account.
 */
class SettingsEntity(
    var isGoogleSyncEnabled: Boolean = false,
    googleCalendarEmail: String? = null
) : CalendarEntity() {

    var email: String? = googleCalendarEmail
}
