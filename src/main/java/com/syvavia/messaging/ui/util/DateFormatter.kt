/*
 * Formats a chat timestamp for the home page as the time of day when it falls on the current
 * calendar day, and as a short date otherwise. The two formatters are kept in shared companion
 * fields and are built together on the first call, so every later call reuses them.
 */
package com.syvavia.messaging.ui.util

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormatter(val context: Context) {

    companion object {
        var simpleDateFormatDay: SimpleDateFormat? = null
        var simpleDateFormatYear: SimpleDateFormat? = null
        private fun initDayFormatter(context: Context) {
            val locale = Locale.getDefault()
            val lang = locale.language
            // Uses a 24-hour pattern when the device is set to 24-hour time, and a 12-hour pattern
            // with an AM/PM marker otherwise.
            simpleDateFormatDay = when {
                DateFormat.is24HourFormat(context) -> {
                    SimpleDateFormat("HH:mm", locale)
                }
                else -> {
                    // Arabic keeps the device locale for the 12-hour pattern, while every other
                    // language formats it with US symbols.
                    if ("ar" == lang.lowercase(Locale.ROOT)) {
                        SimpleDateFormat("h:mm a", locale)
                    } else {
                        SimpleDateFormat("h:mm a", Locale.US)
                    }
                }
            }
            // English gives a month-first date, and every other language gives a day-first date,
            // both with a two-digit year.
            simpleDateFormatYear = when (lang) {
                "en" -> {
                    SimpleDateFormat("M/dd/yy", locale)
                }
                else -> {
                    SimpleDateFormat("dd/MM/yy", locale)
                }
            }
        }

        fun formatHomePageChatDate(context: Context, date: Long): String {
            // Both formatters are set in the same call, so checking only the day formatter is
            // enough to know that both exist.
            if (simpleDateFormatDay == null) initDayFormatter(context)
            val refCal = Calendar.getInstance()
            val refDay = refCal[Calendar.DAY_OF_YEAR]
            val refYear = refCal[Calendar.YEAR]
            // The same calendar is reused, so today's day and year must be read before it is moved
            // to the message time.
            refCal.timeInMillis = date
            val day = refCal[Calendar.DAY_OF_YEAR]
            val diff = day - refDay

            // Only today's messages show the time; everything else shows the date
            return when {
                // Comparing only day-of-year would also match the same day in another year, so the
                // year check keeps, for example, day 45 of last year on the date format.
                diff == 0 && refCal[Calendar.YEAR] == refYear -> {
                    simpleDateFormatDay!!.format(Date(date))
                }
                else -> {
                    simpleDateFormatYear!!.format(Date(date))
                }
            }
        }
    }
}
