package com.syvavia.checkin.entity

/**
 * A company office one can check in at: its address (loc is [longitude, latitude]) and the radius
 * in metres within which a check-in counts as at the office.
 */
data class CheckIONearbyLocation(
  val _id: String = "",
  val title: String = "",
  val address: Address = Address(),
  val radius: Int = 0
) {

  data class Address(
    val loc: List<Double> = listOf(0.0, 0.0),
    val street: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postcode: String? = null,
    val country: String? = null
  ) {
    /** The non-empty parts, comma separated. */
    fun textAddress(): String =
      listOfNotNull(street, city, state, postcode, country).filter { it.isNotBlank() }.joinToString(", ")
  }
}
