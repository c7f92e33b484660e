package com.syvavia.checkin.entity

/**
 * The two sharing lists: the managers I share my check-ins with, and the people who share theirs
 * with me (my direct reports).
 */
enum class CheckInShareType {
  MY_SHARING,
  SHARED_WITH_ME
}
