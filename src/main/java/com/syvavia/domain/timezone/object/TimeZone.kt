package com.syvavia.domain.timezone.`object`

/**
 * A time zone the user can pick, by its id (e.g. "Asia/Bangkok").
 */
class TimeZone {
    var id: String = ""
}
