package com.syvavia.workflow

import com.syvavia.workflow.extendsions.model.essential.WorkflowDateFormatter

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Shows the server's ISO-8601 times in the device's time zone and locale ("12 Mar 2021", "09:30").
 * Text that is not a date is shown as it is.
 */
class EkoWorkflowDateFormatter : WorkflowDateFormatter {

  override fun formatDate(isoDateTime: String?): String = format(isoDateTime, "d MMM yyyy")

  override fun formatTime(isoDateTime: String?): String = format(isoDateTime, "HH:mm")

  override fun formatDateTime(isoDateTime: String?): String = format(isoDateTime, "d MMM yyyy, HH:mm")

  private fun format(isoDateTime: String?, pattern: String): String {
    if (isoDateTime.isNullOrEmpty()) return ""
    return try {
      DateTimeFormat.forPattern(pattern).print(DateTime(isoDateTime).toLocalDateTime())
    } catch (e: IllegalArgumentException) {
      isoDateTime
    }
  }
}
