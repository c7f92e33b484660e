package com.syvavia.checkin.entity

/**
 * The clock format an exported report uses, as the server names it.
 */
@Suppress("EnumEntryName")
enum class TimeFormat {
  _12hr,
  _24hr
}
