package com.syvavia.calendar.presentation.fragment.view.binder

/**
 * The day cells of the week view (see CalendarDayBinder): one row, every day in full colour.
 */
class WeeklyDayBinder(listener: CalendarListener?) : CalendarDayBinder(listener)
