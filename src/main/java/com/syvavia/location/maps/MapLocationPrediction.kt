package com.syvavia.location.maps

/**
 * A place found by a map search: its provider id, name (title) and address, its distance in
 * metres from the device (-1.0 when unknown), and its position once known (getLocationDetails
 * fills it in).
 */
class MapLocationPrediction(
  placeId: String,
  primaryText: String,
  secondaryText: String,
  var distance: Double,
  var latitude: Double? = null,
  var longitude: Double? = null
) {
  val id: String = placeId
  val title: String = primaryText
  val address: String = secondaryText

  override fun toString(): String = "MapLocationPrediction(id=$id, title=$title, latitude=$latitude, longitude=$longitude)"
}
