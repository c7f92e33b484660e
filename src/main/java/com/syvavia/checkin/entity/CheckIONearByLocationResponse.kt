package com.syvavia.checkin.entity

/**
 * A page of office locations (search or full list).
 */
data class CheckIONearByLocationResponse(
  val locations: List<CheckIONearbyLocation> = emptyList(),
  val total: Int = 0
)
