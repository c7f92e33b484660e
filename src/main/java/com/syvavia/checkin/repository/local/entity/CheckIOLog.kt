package com.syvavia.checkin.repository.local.entity

/**
 * One check-in action of a user (check in, update location, check out) as the server returns it:
 * where the device was (location) and which place was picked (selectLocation). timestamp is an
 * ISO-8601 UTC time.
 */
data class CheckIOLog(
  val _id: String = "",
  val userId: String = "",
  val action: String = "",
  val sessionId: String? = null,
  val timestamp: String = "",
  val note: String? = null,
  val location: Location? = null,
  val selectLocation: SelectLocation? = null
) {

  /** Where the device was. */
  data class Location(
    val name: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val accuracy: Double? = null
  )

  /** The place the user picked to check in at (an office, or a place on the map). */
  data class SelectLocation(
    val selectedLocationId: String? = null,
    val selectedLocationName: String? = null,
    val selectedLocationAddr: String? = null,
    val selectedLocationLatitude: Double? = null,
    val selectedLocationLongitude: Double? = null,
    val selectedLocationType: String? = null,
    val distance: Double? = null
  )
}
