package com.syvavia.calendar.presentation.activity.intent

import android.content.Context
import android.content.Intent
import com.syvavia.calendar.CalendarContext
import com.syvavia.calendar.model.EventType
import com.syvavia.calendar.presentation.activity.CalendarExternalUserActivity
import com.syvavia.calendar.presentation.activity.CalendarSettingsActivity
import com.syvavia.calendar.presentation.activity.EventActivity
import com.syvavia.calendar.presentation.activity.TimeZoneActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The intents of the calendar's screens, with the extras each one takes.
 */
object CalendarIntent {

    private const val EXTRA_ID = "EXTRA_ID"
    private const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
    private const val EXTRA_TYPE = "EXTRA_TYPE"
    private const val EXTRA_DATE_TIME = "EXTRA_DATE_TIME"
    private const val EXTRA_TIME_ZONE = "EXTRA_TIME_ZONE"
    private const val EXTRA_CLIENT_ID = "GOOGLE_SERVER_CLIENT_ID"

    private fun contextOf(context: Context?): Context = context ?: CalendarContext.get()

    /** Picks any file to attach (the chosen file's uri comes back as the result's data). */
    object FilePickerIntent : Intent(ACTION_GET_CONTENT) {
        init {
            type = "*/*"
            addCategory(CATEGORY_OPENABLE)
        }
    }

    /**
     * The event screen: a stored event by its local id (and server id), an event by its server id
     * alone, or a new event of a type starting at a time.
     */
    class EventIntent(context: Context?) : Intent(contextOf(context), EventActivity::class.java) {

        init {
            if (context == null) addFlags(FLAG_ACTIVITY_NEW_TASK)
        }

        fun withId(id: String): EventIntent = apply { putExtra(EXTRA_ID, id) }

        fun withEventId(eventId: String?): EventIntent = apply { putExtra(EXTRA_EVENT_ID, eventId) }

        fun withType(type: EventType): EventIntent = apply { putExtra(EXTRA_TYPE, type.apiKey) }

        fun withDateTime(dateTime: DateTime): EventIntent = apply { putExtra(EXTRA_DATE_TIME, dateTime.millis) }

        companion object {
            fun getId(intent: Intent): String? = intent.getStringExtra(EXTRA_ID)

            fun getEventId(intent: Intent): String? = intent.getStringExtra(EXTRA_EVENT_ID)

            /** The type's key (see EventType.fromApiKey). */
            fun getType(intent: Intent): String? = intent.getStringExtra(EXTRA_TYPE)

            /** The start time in millis, or null (now). */
            fun getDateTime(intent: Intent): Long? =
                if (intent.hasExtra(EXTRA_DATE_TIME)) intent.getLongExtra(EXTRA_DATE_TIME, 0L) else null
        }
    }

    /** The time zone picker, starting from a zone; answers "EXTRA_TIME_ZONE" (the zone id). */
    class TimeZoneIntent(context: Context?) : Intent(contextOf(context), TimeZoneActivity::class.java) {

        fun withTimeZone(timeZone: DateTimeZone): TimeZoneIntent = apply { putExtra(EXTRA_TIME_ZONE, timeZone.id) }

        companion object {
            /** The zone to start from; the device's zone when none (or an unknown one) was given. */
            fun getTimeZone(intent: Intent): DateTimeZone =
                intent.getStringExtra(EXTRA_TIME_ZONE)
                    ?.let { runCatching { DateTimeZone.forID(it) }.getOrNull() }
                    ?: DateTimeZone.getDefault()
        }
    }

    /** The settings (Google calendar sync, which needs the app's Google server client id). */
    class SettingsIntent(context: Context?) : Intent(contextOf(context), CalendarSettingsActivity::class.java) {

        fun withClientId(clientId: String?): SettingsIntent = apply { putExtra(EXTRA_CLIENT_ID, clientId) }

        companion object {
            fun getClientId(intent: Intent): String? = intent.getStringExtra(EXTRA_CLIENT_ID)
        }
    }

    /** Entering invitees from outside the app by email; answers "EXTRA_EMAIL_ADDRESS" (a String[]). */
    class ExternalUserIntent(context: Context?) : Intent(contextOf(context), CalendarExternalUserActivity::class.java)
}
