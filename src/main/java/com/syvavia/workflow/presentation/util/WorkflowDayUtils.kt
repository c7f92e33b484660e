package com.syvavia.workflow.presentation.util

import androidx.databinding.ObservableField

import com.syvavia.workflow.model.WorkflowDaysListItem

import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The days of a weekly repeat rule.
 */
object WorkflowDayUtils {

  /** The server's names of the days, Monday first. */
  private val DAY_KEYS = listOf(
    Calendar.MONDAY to "monday",
    Calendar.TUESDAY to "tuesday",
    Calendar.WEDNESDAY to "wednesday",
    Calendar.THURSDAY to "thursday",
    Calendar.FRIDAY to "friday",
    Calendar.SATURDAY to "saturday",
    Calendar.SUNDAY to "sunday"
  )

  /**
   * One unselected item per day of the week, Monday first. text is the server's day name (what a
   * schedule stores), label the short local name shown.
   */
  fun getWorkDayItems(): List<WorkflowDaysListItem> {
    val shortNames = DateFormatSymbols.getInstance().shortWeekdays
    return DAY_KEYS.map { (day, key) ->
      WorkflowDaysListItem(key, shortNames[day].take(2), ObservableField(false))
    }
  }
}
