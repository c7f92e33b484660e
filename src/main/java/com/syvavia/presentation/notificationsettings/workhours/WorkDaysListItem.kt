package com.syvavia.presentation.notificationsettings.workhours

import androidx.databinding.ObservableField

/** A weekday of the work-hours form (day = the Calendar day constant) and whether it is a work day. */
data class WorkDaysListItem(
    val day: Int,
    val name: String,
    val isSelected: ObservableField<Boolean>
)
