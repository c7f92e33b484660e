package com.syvavia.checkin.repository.local.entity

import com.syvavia.checkin.entity.CheckIOAction

/**
 * The user's current check-in state: the last action, its session and the place it was at, with
 * the log it came from.
 */
data class CheckIOLastAction(
  val action: CheckIOAction = CheckIOAction.check_out_2,
  val sessionId: String? = "",
  val latitude: Double = 0.0,
  val longitude: Double = 0.0,
  val locationName: String = "",
  val locationAddress: String = "",
  val locationId: String = "",
  val lastLog: CheckIOLog? = null
) {
  /** The log of the last action. */
  val checkIOLog: CheckIOLog?
    get() = lastLog
}
