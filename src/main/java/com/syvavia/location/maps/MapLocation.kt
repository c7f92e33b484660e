package com.syvavia.location.maps

/**
 * A position the device was found at, with its address ("" when unknown).
 */
data class MapLocation(
  val latitude: Double,
  val longitude: Double,
  val address: String
)
