package com.syvavia.calendar.repository.datastore.remote

/**
 * The base of the calendar's server stores (they talk to the server through CalendarClient).
 */
abstract class CalendarRemoteDataStore
