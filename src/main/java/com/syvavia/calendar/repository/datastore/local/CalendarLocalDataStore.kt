package com.syvavia.calendar.repository.datastore.local

/**
 * The base of the calendar's local stores (they work on CalendarDatabase).
 */
abstract class CalendarLocalDataStore
