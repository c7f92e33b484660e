package com.syvavia.checkin.util

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Check-in geometry.
 */
object CheckIOUtil {

  private const val EARTH_RADIUS_METRES = 6_371_000.0

  /**
   * The great-circle distance in metres between two points (haversine); -1.0 when the first
   * point is unknown.
   */
  fun getDistance(fromLatitude: Double?, fromLongitude: Double?, toLatitude: Double, toLongitude: Double): Double {
    if (fromLatitude == null || fromLongitude == null) return -1.0
    val dLat = Math.toRadians(toLatitude - fromLatitude)
    val dLng = Math.toRadians(toLongitude - fromLongitude)
    val a = sin(dLat / 2).pow(2) +
      cos(Math.toRadians(fromLatitude)) * cos(Math.toRadians(toLatitude)) * sin(dLng / 2).pow(2)
    return 2 * EARTH_RADIUS_METRES * asin(sqrt(a))
  }
}
