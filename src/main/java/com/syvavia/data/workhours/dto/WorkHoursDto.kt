package com.syvavia.data.workhours.dto

/**
 * The work hours settings as the app server sends and takes them (JSON via Gson).
 */
class WorkHoursDto {
    var enabled: Boolean? = null
    var workDays: List<String>? = null
    /** "HH:mm" */
    var workTimeStart: String? = null
    /** "HH:mm" */
    var workTimeEnd: String? = null
    /** a time zone id, e.g. "Asia/Bangkok" */
    var timezone: String? = null
    var lastUpdate: String? = null
}
