package com.syvavia.Models

/** Asks to store when a user (or group) was last seen, in milliseconds. */
data class UpdateLastSeenRequest(val id: String, val lastSeen: Long)
