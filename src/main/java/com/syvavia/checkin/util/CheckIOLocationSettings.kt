package com.syvavia.checkin.util

/**
 * Check-in location defaults.
 */
object CheckIOLocationSettings {
  /** The radius (metres) of a place without its own radius. */
  const val DEFAULT_MAX_RADIUS_CHECKIN = 200
}
