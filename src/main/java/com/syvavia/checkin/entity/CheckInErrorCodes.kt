package com.syvavia.checkin.entity

/**
 * The server's error codes (BackendException.ekoCode) for refused check-in actions.
 */
object CheckInErrorCodes {
  /** Already checked in: a session is open. */
  const val CANNOT_CHECKIN = 400601

  /** Already checked out: no session is open. */
  const val CANNOT_CHECKOUT = 400602

  /** The picked office location is no longer active. */
  const val CANNOT_CREATE = 400603
}
