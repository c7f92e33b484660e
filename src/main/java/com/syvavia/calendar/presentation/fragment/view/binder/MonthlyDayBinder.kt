package com.syvavia.calendar.presentation.fragment.view.binder

/**
 * The day cells of the month view (see CalendarDayBinder).
 */
class MonthlyDayBinder(listener: CalendarListener?) : CalendarDayBinder(listener)
