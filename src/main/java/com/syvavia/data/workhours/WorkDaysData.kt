package com.syvavia.data.workhours

/**
 * The work days as the app server names them.
 */
class WorkDaysData {

    enum class Day(val day: String) {
        SUNDAY("sunday"),
        MONDAY("monday"),
        TUESDAY("tuesday"),
        WEDNESDAY("wednesday"),
        THURSDAY("thursday"),
        FRIDAY("friday"),
        SATURDAY("saturday")
    }
}
