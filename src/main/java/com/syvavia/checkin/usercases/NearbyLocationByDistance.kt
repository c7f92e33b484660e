package com.syvavia.checkin.usercases

import com.syvavia.checkin.entity.NearbyLocationProvider
import com.syvavia.checkin.util.CheckIOLocationSettings

/**
 * A place one can check in at, with its distance (metres, -1.0 when unknown) from the user and
 * the radius (metres) within which a check-in there counts as in range.
 */
data class NearbyLocationByDistance(
  val id: String,
  val title: String?,
  val address: String?,
  val distance: Double,
  val locationProvider: NearbyLocationProvider,
  val latitude: Double?,
  val longitude: Double?,
  val radius: Int = CheckIOLocationSettings.DEFAULT_MAX_RADIUS_CHECKIN
)
