package com.syvavia.eko.Utils

import android.content.Context
import android.text.format.DateUtils
import com.syvavia.AppContext
import com.syvavia.eko.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Dates and times as the app shows them, in the device's 12 or 24 hour format. */
object DateFormatter {

    /** Whether the device shows times in the 24 hour format. */
    @JvmStatic
    fun is24HourFormat(): Boolean = android.text.format.DateFormat.is24HourFormat(AppContext.application())

    /** The time pattern of the device's format: "HH:mm" or "h:mm a". */
    @JvmStatic
    fun getTimePattern(): String = if (is24HourFormat()) "HH:mm" else "h:mm a"

    /** The same pattern with two-digit hours in the 12 hour format: "HH:mm" or "hh:mm a". */
    @JvmStatic
    fun getTwoDigitHourTimePattern(): String = if (is24HourFormat()) "HH:mm" else "hh:mm a"

    /** A 12 hour time ("5:30 PM") in the 24 hour format ("17:30"). */
    @JvmStatic
    fun convertTimeTo24HourFormat(time: String): String {
        val parsed = SimpleDateFormat("h:mm a", Locale.US).parse(time)
            ?: throw ParseException("Not a time: $time", 0)
        return SimpleDateFormat("HH:mm", Locale.US).format(parsed)
    }

    /** Date and time in full, e.g. "12 Mar 2024, 17:30". */
    @JvmStatic
    fun formatFullDateTime(millis: Long): String =
        DateTime(millis).toString(DateTimeFormat.forPattern("d MMM yyyy, " + getTimePattern()))

    @JvmStatic
    fun formatFullDateTime(millis: Long?): String = millis?.let { formatFullDateTime(it) } ?: ""

    /** The time of an ISO 8601 text (as the server sends times). */
    @JvmStatic
    @Throws(ParseException::class)
    fun getDateTimeWithString(text: String): DateTime =
        try {
            ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(text)
        } catch (e: IllegalArgumentException) {
            throw ParseException(text, 0)
        }

    /**
     * When a user was last active: "Active now" within a minute, else how long ago ("5 minutes
     * ago"), else the date.
     */
    @JvmStatic
    fun getFormattedLastSeenV2(context: Context, lastActivity: Long): CharSequence {
        val now = System.currentTimeMillis()
        return if (now - lastActivity < DateUtils.MINUTE_IN_MILLIS) {
            context.getString(R.string.general_active_now)
        } else {
            DateUtils.getRelativeTimeSpanString(lastActivity, now, DateUtils.MINUTE_IN_MILLIS)
        }
    }

    /**
     * The time of the home list: the time today, "Yesterday", the weekday within a week, else
     * the date.
     */
    @JvmStatic
    fun HomeViewDateFormat(millis: Long): String {
        val time = DateTime(millis)
        val today = DateTime.now().withTimeAtStartOfDay()
        return when {
            !time.isBefore(today) -> time.toString(getTimePattern())
            !time.isBefore(today.minusDays(1)) -> AppContext.application().getString(R.string.general_yesterday)
            !time.isBefore(today.minusDays(6)) -> time.toString("EEEE")
            else -> time.toString("dd/MM/yy")
        }
    }
}
