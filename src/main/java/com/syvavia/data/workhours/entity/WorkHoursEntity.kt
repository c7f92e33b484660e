/*
 * One local Realm row of the user's work hours: whether they apply, start and end times, time
 * zone, last update, and one flag per week day.
 */
package com.syvavia.data.workhours.entity

import io.realm.RealmObject

/**
 * The user's work hours as stored locally (a single row).
 */
open class WorkHoursEntity : RealmObject() {
    var isEnable: Boolean = false
    /**
     * The time texts default to empty text, not null.
     */
    var startWorkingTime: String? = ""
    var endWorkingTime: String? = ""
    var timeZoneId: String? = ""
    var lastUpdate: String? = ""
    var isSundaySelected: Boolean = false
    var isMondaySelected: Boolean = false
    var isTuesdaySelected: Boolean = false
    var isWednesdaySelected: Boolean = false
    var isThursdaySelected: Boolean = false
    var isFridaySelected: Boolean = false
    var isSaturdaySelected: Boolean = false
}
