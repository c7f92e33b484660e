package com.syvavia.calendar.presentation.fragment.view.binder

/**
 * The week-day names over the week view.
 */
class WeeklyHeaderBinder : WeekdayHeaderBinder()
