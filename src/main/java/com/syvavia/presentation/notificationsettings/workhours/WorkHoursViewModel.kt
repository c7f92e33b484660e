package com.syvavia.presentation.notificationsettings.workhours

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/** The work-hours form (the layout binds to it): times as shown, the time zone and the week days. */
class WorkHoursViewModel : ViewModel() {
    val startWorkingTime = ObservableField<String>("")
    val endWorkingTime = ObservableField<String>("")
    val timeZoneId = ObservableField<String>("")
    val timeZone = ObservableField<String>("")
    val workDayList = ObservableField<MutableList<WorkDaysListItem>>(mutableListOf())
}
