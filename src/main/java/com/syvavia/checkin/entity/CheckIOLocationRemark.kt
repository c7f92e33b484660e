package com.syvavia.checkin.entity

/**
 * Where the user is relative to the picked office: within its radius, outside it, or unknown.
 */
enum class CheckIOLocationRemark {
  IN_RANGE,
  OUT_OF_RANGE,
  LOCATION_NOT_FOUND
}
