package com.syvavia.checkin.repository.local.entity

import com.syvavia.checkin.entity.CheckIOActor

/**
 * A person sharing check-ins with the user, with their latest check-in log (if any).
 */
data class CheckIODirectReportUser(
  val _id: String = "",
  val firstname: String? = null,
  val lastname: String? = null,
  val email: String? = null,
  val avatar: String? = null,
  val position: String? = null,
  val checkinLog: CheckIOLog? = null
) {
  /** The user as an actor of pickers and notifications. */
  fun toActor(): CheckIOActor = CheckIOActor(_id, firstname, lastname, avatar, email, position)
}
