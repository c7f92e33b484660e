package com.syvavia.calendar.presentation.activity

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

/**
 * The base of the calendar's screens: an activity whose streams can be bound to its lifecycle
 * (bindUntilEvent with ActivityEvent).
 */
abstract class CalendarActivity2 : RxAppCompatActivity()
