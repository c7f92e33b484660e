package com.syvavia.checkin.usercases

/**
 * What to look up offices by: a text query, or the position (both coordinates or neither).
 * placeId names a map place the position came from ("" for the device's position).
 */
data class CheckIONearbyLocationRequest(
  val latitude: Double?,
  val longitude: Double?,
  val placeId: String = "",
  val query: String = ""
)
