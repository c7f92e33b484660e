package com.syvavia.checkin.entity

/**
 * The check-in actions, named as the server names them (the log's "action").
 */
@Suppress("EnumEntryName")
enum class CheckIOAction {
  check_in,
  check_out,
  update;

  companion object {
    /** The dashboard state "ready to check in" (the same action as check_in). */
    val check_in_2: CheckIOAction = check_in

    /** The dashboard state "checked out, no open session" (the same action as check_out). */
    val check_out_2: CheckIOAction = check_out
  }
}
