package com.syvavia.domain.timezone.getavailabletimezones

/**
 * Reads the time zones the user can pick from.
 */
class GetAvailableTimeZonesUCRequest
