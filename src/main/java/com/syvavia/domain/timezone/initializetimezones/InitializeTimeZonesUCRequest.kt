package com.syvavia.domain.timezone.initializetimezones

/**
 * The time zone ids to offer (e.g. "Asia/Bangkok"), stored when none are stored yet.
 */
class InitializeTimeZonesUCRequest(val timeZoneIds: List<String>)
