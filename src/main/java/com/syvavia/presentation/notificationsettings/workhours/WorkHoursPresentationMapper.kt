/*
 * Converts between the WorkHours domain object and the observable fields of WorkHoursViewModel.
 * apply formats the stored times, time zone and weekday flags for display. map reads those fields
 * back into a new WorkHours, turning 12-hour display times into 24-hour strings when the device is
 * not in 24-hour format. The two form a round trip: apply formats with
 * DateFormatter.getTimePattern and map reverses that with DateFormatter.convertTimeTo24HourFormat,
 * so changing one side means changing the other.
 */
package com.syvavia.presentation.notificationsettings.workhours

import androidx.databinding.ObservableField
import com.syvavia.domain.workhours.`object`.WorkHours
import com.syvavia.eko.Utils.DateFormatter
import java.text.DateFormatSymbols
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime

class WorkHoursPresentationMapper {

    companion object {
        /**
         * Applies the data from WorkHours object into WorkHoursViewModel
         *
         * Applies time to Views with this format HH:mm or hh:mm a (AM/PM)
         *
         */
        fun apply(workHoursViewModel: WorkHoursViewModel, workHours: WorkHours) {
            // Both times are parsed inside one try, so if either value fails to parse, both fields
            // get the raw stored strings, including a start time that did parse.
            try {
                // Parses raw data format to time format; an unparsable value falls back to the raw data
                workHoursViewModel.startWorkingTime.set(
                    LocalTime.parse(
                        if (workHours.startWorkingTime.isNullOrEmpty()) {
                            "10:00"
                        } else {
                            workHours.startWorkingTime
                        }
                    ).toString(DateFormatter.getTimePattern())
                )
                workHoursViewModel.endWorkingTime.set(
                    LocalTime.parse(
                        if (workHours.endWorkingTime.isNullOrEmpty()) {
                            "18:00"
                        } else {
                            workHours.endWorkingTime
                        }
                    ).toString(DateFormatter.getTimePattern())
                )
            } catch (iae: IllegalArgumentException) {
                // Reached only for a non-empty value that LocalTime.parse rejects, because empty
                // values were already replaced by defaults.
                workHoursViewModel.startWorkingTime.set(workHours.startWorkingTime)
                workHoursViewModel.endWorkingTime.set(workHours.endWorkingTime)
            }

            // The default zone id is written into the passed WorkHours itself, so a caller holding
            // that object, such as the presenter's lastWorkHours, sees the device zone from then
            // on.
            if (workHours.timeZoneId.isNullOrEmpty())
                workHours.timeZoneId = DateTimeZone.getDefault().id

            workHoursViewModel.timeZoneId.set(workHours.timeZoneId)
            // The name is taken at the current instant, so a zone with daylight saving shows its
            // summer or winter name depending on when the screen opens.
            workHoursViewModel.timeZone.set(
                DateTimeZone.forID(workHours.timeZoneId).getName(DateTime().millis)
            )

            workHoursViewModel.workDayList.set(getWorkDayItems(workHours))
        }

        /**
         * Return list of WorkDayList items as workdays
         *
         * @param workHours WorkHours object entity
         */
        private fun getWorkDayItems(workHours: WorkHours): MutableList<WorkDaysListItem> {
            val workDayList = mutableListOf<WorkDaysListItem>()
            // Each item pairs the Calendar constant that map later switches on with the locale's
            // short label and a new observable holding the stored flag, so UI toggles never write
            // to workHours.
            val sunday = WorkDaysListItem(
                Calendar.SUNDAY,
                DateFormatSymbols.getInstance().shortWeekdays[Calendar.SUNDAY],
                ObservableField(workHours.isSundaySelected)
            )
            val monday = WorkDaysListItem(
                Calendar.MONDAY,
                DateFormatSymbols.getInstance().shortWeekdays[Calendar.MONDAY],
                ObservableField(workHours.isMondaySelected)
            )
            val tuesday = WorkDaysListItem(
                Calendar.TUESDAY,
                DateFormatSymbols.getInstance().shortWeekdays[Calendar.TUESDAY],
                ObservableField(workHours.isTuesdaySelected)
            )
            val wednesday = WorkDaysListItem(
                Calendar.WEDNESDAY,
                DateFormatSymbols.getInstance().shortWeekdays[Calendar.WEDNESDAY],
                ObservableField(workHours.isWednesdaySelected)
            )
            val thursday = WorkDaysListItem(
                Calendar.THURSDAY,
                DateFormatSymbols.getInstance().shortWeekdays[Calendar.THURSDAY],
                ObservableField(workHours.isThursdaySelected)
            )
            val friday = WorkDaysListItem(
                Calendar.FRIDAY,
                DateFormatSymbols.getInstance().shortWeekdays[Calendar.FRIDAY],
                ObservableField(workHours.isFridaySelected)
            )
            val saturday = WorkDaysListItem(
                Calendar.SATURDAY,
                DateFormatSymbols.getInstance().shortWeekdays[Calendar.SATURDAY],
                ObservableField(workHours.isSaturdaySelected)
            )

            workDayList.add(monday)
            workDayList.add(tuesday)
            workDayList.add(wednesday)
            workDayList.add(thursday)
            workDayList.add(friday)
            workDayList.add(saturday)

            // A Sunday-first locale gives Sun, Mon … Sat, and any other gives Mon … Sat, Sun.
            if (Calendar.SUNDAY == Calendar.getInstance().firstDayOfWeek) {
                workDayList.add(0, sunday)
            } else {
                workDayList.add(sunday)
            }
            return workDayList
        }

        /**
         * Mapping from [WorkHoursViewModel], a viewModel, to a [WorkHours], a domain entity.
         *
         * @param viewModel Instance of [WorkHoursViewModel] to be mapped [WorkHours]
         */
        fun map(viewModel: WorkHoursViewModel): WorkHours {
            val workHours = WorkHours()
            var isWorkingHoursInvalid = false
            val workDays = viewModel.workDayList.get() ?: mutableListOf()
            // Only selected days set flags, so unselected days keep whatever a new WorkHours
            // holds, and enable becomes true once any day is selected.
            for (workDay in workDays) {
                // An unset selection counts as not selected
                if (workDay.isSelected.get() ?: false) {
                    workHours.enable = true
                    when (workDay.day) {
                        Calendar.SUNDAY -> workHours.isSundaySelected = true
                        Calendar.MONDAY -> workHours.isMondaySelected = true
                        Calendar.TUESDAY -> workHours.isTuesdaySelected = true
                        Calendar.WEDNESDAY -> workHours.isWednesdaySelected = true
                        Calendar.THURSDAY -> workHours.isThursdaySelected = true
                        Calendar.FRIDAY -> workHours.isFridaySelected = true
                        Calendar.SATURDAY -> workHours.isSaturdaySelected = true
                    }
                }

            }
            // In 12-hour mode a displayed value such as "06:00 PM" is converted back to 24-hour
            // form, and a null or empty field is stored as an empty string; the non-empty check is
            // what makes the cast succeed.
            workHours.startWorkingTime =
                if (!viewModel.startWorkingTime.get().isNullOrEmpty() && !DateFormatter.is24HourFormat()) {
                    DateFormatter.convertTimeTo24HourFormat(
                        viewModel.startWorkingTime.get() as String
                    )
                } else {
                    viewModel.startWorkingTime.get() ?: ""
                }

            workHours.endWorkingTime =
                if (!viewModel.endWorkingTime.get().isNullOrEmpty() && !isWorkingHoursInvalid && !DateFormatter.is24HourFormat()) {
                    DateFormatter.convertTimeTo24HourFormat(viewModel.endWorkingTime.get() as String)
                } else {
                    viewModel.endWorkingTime.get() ?: ""
                }
            workHours.timeZoneId = viewModel.timeZoneId.get() ?: ""
            return workHours
        }
    }
}
