package com.syvavia.contacts.model

/**
 * A contact who was recently online: user [_id], last seen at [lastSeen] (epoch milliseconds).
 */
data class ActiveContact(
    val _id: String = "",
    val lastSeen: Long = 0L
)
