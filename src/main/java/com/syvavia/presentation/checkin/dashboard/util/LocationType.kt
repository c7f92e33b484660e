package com.syvavia.presentation.checkin.dashboard.util

/**
 * Which places the nearby list searches: company offices, or places on the map (offsite).
 */
enum class LocationType {
  OFFICE,
  OFFSITE
}
