/*
 * Formats epoch-millisecond timestamps for display: one on the current calendar day becomes a
 * clock time, any other becomes a short numeric date. Both formatters are shared in the companion
 * object and built once, on the first defaultFormatDate call, from the default locale and the
 * 24-hour setting.
 */
package com.syvavia.form.Utils

import android.content.Context
import android.text.format.DateFormat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class FormDateFormatter(val context: Context) {

    companion object {
        var simpleDateFormatDay: SimpleDateFormat? = null
        var simpleDateFormatYear: SimpleDateFormat? = null

        /**
         * Builds both formatters together, so defaultFormatDate checks only the day formatter for
         * null.
         */
        private fun initDayFormatter(context: Context) {
            val locale = Locale.getDefault()
            val language = locale.language
            simpleDateFormatDay = if (DateFormat.is24HourFormat(context))
                SimpleDateFormat("HH:mm", locale)
            else {
                when (language.lowercase()) {
                    "ar" -> SimpleDateFormat("h:mm a", locale)
                    else -> SimpleDateFormat("h:mm a", Locale.US)
                }
            }
            // Matches the raw language code, unlike the lowercased check above: "en" gives
            // month-first dates such as 3/05/24, others day-first such as 05/03/24.
            simpleDateFormatYear = when (language) {
                "en" -> SimpleDateFormat("M/dd/yy", locale)
                else -> SimpleDateFormat("dd/MM/yy", locale)
            }
        }

        fun defaultFormatDate(context: Context, date: Long): String {
            if (simpleDateFormatDay == null) {
                initDayFormatter(context)
            }
            val now = Calendar.getInstance()
            val currentDayOfYear = now[Calendar.DAY_OF_YEAR]
            val currentYear = now[Calendar.YEAR]
            // Today's day and year are read first because this reuses the same calendar for the
            // timestamp.
            now.timeInMillis = date
            // Same day of the same year shows only the time, otherwise the short date
            return if (now[Calendar.DAY_OF_YEAR] - currentDayOfYear == 0 && now[Calendar.YEAR] == currentYear) {
                simpleDateFormatDay!!.format(Date(date))
            } else {
                simpleDateFormatYear!!.format(Date(date))
            }
        }
    }

}
