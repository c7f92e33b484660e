/*
 * Handles calendar event pushes. canProcess accepts only the four listed event types, read from
 * the payload's "type" field. additionalIntents opens the event screen except after a deletion or
 * user removal. The event id is used as the notification id.
 */
package com.syvavia.push.processor

import android.content.Context
import android.content.Intent
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent

class CalendarPushProcessor(
    info: Info
) : PushProcessor(info) {

    private val allTypes =
        listOf(
            "CALENDAR_EVENT_CREATE",
            "CALENDAR_EVENT_UPDATE",
            "CALENDAR_EVENT_DELETE",
            "CALENDAR_EVENT_USER_REMOVE"
        )

    /**
     * Subset of allTypes where the event no longer applies to the user, so no open-event intent is
     * built.
     */
    private val noActionTypes =
        listOf(
            "CALENDAR_EVENT_DELETE",
            "CALENDAR_EVENT_USER_REMOVE"
        )

    /**
     * A missing "type" makes let return null, and the elvis then yields false.
     */
    override fun canProcess() = super.canProcess() && type()?.let { allTypes.contains(it) } ?: false

    override fun additionalIntents(context: Context): List<Intent> {
        return if (type()?.let { noActionTypes.contains(it) } == true) emptyList()
        else listOf(
            CalendarIntent
                .EventIntent(context)
                .withEventId(eventId)
        )
    }

    override fun notificationId() = eventId

    /**
     * Expects calendarData with an _id in the payload.
     */
    private val eventId get() = info.content["calendarData"].asJsonObject["_id"].asString

    private fun type() = info.content["type"]?.asString
}
