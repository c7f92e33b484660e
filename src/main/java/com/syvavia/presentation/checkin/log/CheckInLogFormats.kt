package com.syvavia.presentation.checkin.log

import com.syvavia.presentation.checkin.CheckInPresentation

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Texts of the log list.
 */
internal object CheckInLogFormats {

  /** "March 2021" for the month of an ISO-8601 time; "" when it is not a time. */
  fun monthHeader(timestamp: String): String = format(timestamp, CheckInPresentation.DateFormat.LOG_HEADER_DATE_FORMAT.format)

  /** "Mon" for the day of the week. */
  fun day(timestamp: String): String = format(timestamp, CheckInPresentation.DateFormat.LOG_ITEM_DAY_FORMAT.format)

  fun dayOfMonth(timestamp: String): String = format(timestamp, "d")

  fun time(timestamp: String): String = format(timestamp, "HH:mm")

  private fun format(timestamp: String, pattern: String): String =
    try {
      DateTimeFormat.forPattern(pattern).print(DateTime(timestamp).toLocalDateTime())
    } catch (e: IllegalArgumentException) {
      ""
    }
}
