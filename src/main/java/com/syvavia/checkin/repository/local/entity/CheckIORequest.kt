package com.syvavia.checkin.repository.local.entity

/**
 * What a check in / update / check out sends: the device's position, the picked place, the open
 * session (for update and check out) and a note.
 */
data class CheckIORequest(
  val sessionId: String? = null,
  val note: String = "",
  val location: CheckIOLog.Location? = null,
  val selectLocation: CheckIOLog.SelectLocation? = null
)
