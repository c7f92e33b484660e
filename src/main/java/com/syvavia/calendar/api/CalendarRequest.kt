package com.syvavia.calendar.api

import com.google.gson.JsonElement

/**
 * One RPC of the calendar on the app-server socket: the method and its (positional) parameters.
 */
abstract class CalendarRequest(val method: String) {

    /** The parameters sent with the call, in order. */
    abstract fun params(): List<JsonElement>
}
