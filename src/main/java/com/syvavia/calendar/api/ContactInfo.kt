package com.syvavia.calendar.api

/**
 * What the calendar shows of a user: the id and the name.
 */
data class ContactInfo(val id: String, val displayName: String)
