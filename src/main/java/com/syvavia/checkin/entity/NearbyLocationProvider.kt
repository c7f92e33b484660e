package com.syvavia.checkin.entity

/**
 * Where a check-in place comes from: the device's current position, a company office, or a place
 * found on the map (offsite).
 */
enum class NearbyLocationProvider {
  CURRENT,
  OFFICE,
  OFFSITE
}
