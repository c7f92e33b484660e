/*
 * Converts between a JSON array string and a list of EventInvitee using the shared CalendarGson,
 * treating null or empty input as an empty list.
 */
package com.syvavia.calendar.model.converter

import com.google.gson.reflect.TypeToken
import com.syvavia.calendar.CalendarGson
import com.syvavia.calendar.model.EventInvitee

/**
 * Turns a JSON array of invitees into the list and back.
 */
class EventInviteesConverter {

    fun toInvitees(json: String?): List<EventInvitee> {
        if (json.isNullOrEmpty()) return emptyList()
        val type = object : TypeToken<List<EventInvitee>>() {}.type
        return CalendarGson.default().fromJson<List<EventInvitee>>(json, type) ?: emptyList()
    }

    /**
     * A null list is written as "[]", so toInvitees always gets back a parsable array.
     */
    fun fromInvitees(invitees: List<EventInvitee>?): String =
        CalendarGson.default().toJson(invitees ?: emptyList<EventInvitee>())
}
