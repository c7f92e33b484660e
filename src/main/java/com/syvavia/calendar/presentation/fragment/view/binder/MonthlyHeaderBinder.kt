package com.syvavia.calendar.presentation.fragment.view.binder

/**
 * The week-day names over the month view.
 */
class MonthlyHeaderBinder : WeekdayHeaderBinder()
