package com.syvavia.presentation.notificationsettings.workhours

import androidx.annotation.ColorInt

/** The colours of a weekday chip: selected and not selected. */
data class WorkDaysListItemColor(
    @ColorInt val selectedColor: Int,
    @ColorInt val unselectedColor: Int
)
