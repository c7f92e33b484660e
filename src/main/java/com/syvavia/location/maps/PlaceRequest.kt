package com.syvavia.location.maps

/**
 * A place search: the text to match near a position (null: the device's current position).
 */
data class PlaceRequest(
  val latitude: Double?,
  val longitude: Double?,
  val query: String
)
