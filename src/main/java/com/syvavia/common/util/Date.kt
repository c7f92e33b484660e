package com.syvavia.common.util

import org.joda.time.format.ISODateTimeFormat

object Date {
    /** The milliseconds of an ISO 8601 time as the server sends it; 0 when there is none or it can't be read. */
    @JvmStatic
    fun millis(iso: String?): Long {
        if (iso.isNullOrEmpty()) return 0
        return try {
            ISODateTimeFormat.dateTimeParser().parseMillis(iso)
        } catch (e: IllegalArgumentException) {
            iso.toLongOrNull() ?: 0
        }
    }
}
