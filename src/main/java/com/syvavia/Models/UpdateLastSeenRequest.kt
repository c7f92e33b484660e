package com.syvavia.Models

import java.time.OffsetDateTime

/**
 * Asks to store when a user was last seen (epoch milliseconds; null when unknown), e.g. on the
 * direct chat with that user.
 */
data class UpdateLastSeenRequest(val userId: String, val lastSeen: Long?) {

    /** With the "lastSeen" text of a live event: epoch milliseconds or an ISO-8601 time. */
    constructor(userId: String, lastSeen: String?) : this(userId, parseLastSeen(lastSeen))

    private companion object {
        fun parseLastSeen(text: String?): Long? {
            if (text.isNullOrBlank()) return null
            text.trim().toLongOrNull()?.let { return it }
            return try {
                OffsetDateTime.parse(text.trim()).toInstant().toEpochMilli()
            } catch (e: java.time.format.DateTimeParseException) {
                null
            }
        }
    }
}
