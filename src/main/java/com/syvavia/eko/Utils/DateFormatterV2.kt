/*
 * Formats epoch milliseconds with java.text.DateFormat styles in the default locale; each constant
 * holds a date style and an optional time style.
 */
package com.syvavia.eko.Utils

import java.text.DateFormat
import java.util.Date

/** Date formats in the device's locale. */
enum class DateFormatterV2(private val dateStyle: Int, private val timeStyle: Int?) {
    /** e.g. "Mar 12, 2024" */
    DATE_MEDIUM(DateFormat.MEDIUM, null),

    /** e.g. "3/12/24, 5:30 PM" */
    DATE_TIME_SHORT(DateFormat.SHORT, DateFormat.SHORT);

    fun format(millis: Long): String {
        // A null time style, as DATE_MEDIUM has, gives a date-only format.
        val format = if (timeStyle == null) DateFormat.getDateInstance(dateStyle)
        else DateFormat.getDateTimeInstance(dateStyle, timeStyle)
        return format.format(Date(millis))
    }
}
