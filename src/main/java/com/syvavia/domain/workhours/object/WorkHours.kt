package com.syvavia.domain.workhours.`object`

/**
 * When the user works: the days, the start and end time ("HH:mm") and the time zone id. Outside
 * them, notifications stay silent when enabled.
 */
class WorkHours {
    var enable: Boolean = false
    var startWorkingTime: String? = ""
    var endWorkingTime: String? = ""
    var timeZoneId: String? = ""
    var isSundaySelected: Boolean = false
    var isMondaySelected: Boolean = false
    var isTuesdaySelected: Boolean = false
    var isWednesdaySelected: Boolean = false
    var isThursdaySelected: Boolean = false
    var isFridaySelected: Boolean = false
    var isSaturdaySelected: Boolean = false

    fun selectedDays(): List<Boolean> = listOf(
        isSundaySelected, isMondaySelected, isTuesdaySelected, isWednesdaySelected,
        isThursdaySelected, isFridaySelected, isSaturdaySelected
    )
}
