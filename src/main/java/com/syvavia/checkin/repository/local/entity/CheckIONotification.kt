package com.syvavia.checkin.repository.local.entity

import com.syvavia.checkin.entity.CheckIOActor

/**
 * A check-in notification: someone added or removed the user as a manager or direct report.
 * type is the server's name of the event; timestamp ISO-8601.
 */
data class CheckIONotification(
  val _id: String = "",
  val type: String = "",
  val actor: CheckIOActor? = null,
  val timestamp: String = "",
  val isRead: Boolean = false
)
