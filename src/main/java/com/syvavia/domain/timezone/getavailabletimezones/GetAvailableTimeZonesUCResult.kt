package com.syvavia.domain.timezone.getavailabletimezones

import com.syvavia.domain.timezone.`object`.TimeZone

/**
 * The available time zones; filled on DATA_FOUND.
 */
class GetAvailableTimeZonesUCResult(val status: GetAvailableTimeZonesUC.STATUS) {
    val list: MutableList<TimeZone> = mutableListOf()
}
