package com.syvavia.workflow.presentation.util

import androidx.fragment.app.FragmentManager

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint

import java.util.Calendar

/**
 * Date and time pickers of the workflow screens.
 */
object Dialogs {

  private const val DATE_TAG = "workflow.DatePickerDialog"
  private const val TIME_TAG = "workflow.TimePickerDialog"

  /** A date picker opened on today (or minDate if later) that refuses days before minDate. */
  fun showDateDialog(
    fragmentManager: FragmentManager,
    listener: DatePickerDialog.OnDateSetListener,
    minDate: Calendar?
  ) {
    val initial = Calendar.getInstance()
    if (minDate != null && minDate.after(initial)) initial.timeInMillis = minDate.timeInMillis
    val dialog = DatePickerDialog.newInstance(
      listener,
      initial.get(Calendar.YEAR),
      initial.get(Calendar.MONTH),
      initial.get(Calendar.DAY_OF_MONTH)
    )
    minDate?.let { dialog.minDate = it }
    dialog.show(fragmentManager, DATE_TAG)
  }

  /**
   * A time picker opened on initial's time, not earlier than minTime (when given). hourInterval and
   * minuteInterval set the steps the picker offers.
   */
  fun showTimeDialog(
    fragmentManager: FragmentManager,
    listener: TimePickerDialog.OnTimeSetListener,
    initial: Calendar,
    minTime: Calendar?,
    hourInterval: Int,
    minuteInterval: Int
  ) {
    val dialog = TimePickerDialog.newInstance(
      listener,
      initial.get(Calendar.HOUR_OF_DAY),
      initial.get(Calendar.MINUTE),
      true
    )
    dialog.setTimeInterval(hourInterval, minuteInterval)
    minTime?.let {
      dialog.setMinTime(Timepoint(it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE)))
    }
    dialog.show(fragmentManager, TIME_TAG)
  }
}
