package com.syvavia.presentation.checkin.dashboard.fragment

import com.syvavia.checkin.repository.local.entity.CheckIOLastAction
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import com.syvavia.checkin.repository.local.entity.CheckIORequest
import com.syvavia.checkin.usercases.NearbyLocationByDistance

/**
 * Builds check-in requests from the dashboard's state: the device's position (current), the
 * picked place (checkInLocation, the last action's place when none is picked) and the open
 * session.
 */
object CheckInRequestMapper {

  fun checkInRequest(
    current: NearbyLocationByDistance?,
    checkInLocation: NearbyLocationByDistance?,
    lastAction: CheckIOLastAction?,
    note: String
  ): CheckIORequest = CheckIORequest(
    sessionId = lastAction?.sessionId?.takeIf { it.isNotEmpty() },
    note = note,
    location = location(current),
    selectLocation = selectLocation(checkInLocation ?: current, current)
  )

  fun checkOutRequest(
    current: NearbyLocationByDistance?,
    checkInLocation: NearbyLocationByDistance?,
    lastAction: CheckIOLastAction?,
    note: String
  ): CheckIORequest = CheckIORequest(
    sessionId = lastAction?.sessionId?.takeIf { it.isNotEmpty() },
    note = note,
    location = location(current),
    selectLocation = checkInLocation?.let { selectLocation(it, current) } ?: lastAction?.let {
      CheckIOLog.SelectLocation(
        selectedLocationId = it.locationId,
        selectedLocationName = it.locationName,
        selectedLocationAddr = it.locationAddress,
        selectedLocationLatitude = it.latitude,
        selectedLocationLongitude = it.longitude
      )
    }
  )

  private fun location(current: NearbyLocationByDistance?): CheckIOLog.Location? =
    current?.let { CheckIOLog.Location(name = it.address ?: it.title, latitude = it.latitude, longitude = it.longitude) }

  private fun selectLocation(place: NearbyLocationByDistance?, current: NearbyLocationByDistance?): CheckIOLog.SelectLocation? =
    place?.let {
      CheckIOLog.SelectLocation(
        selectedLocationId = it.id,
        selectedLocationName = it.title,
        selectedLocationAddr = it.address,
        selectedLocationLatitude = it.latitude,
        selectedLocationLongitude = it.longitude,
        selectedLocationType = it.locationProvider.name,
        distance = if (current == null || it === current) 0.0 else it.distance
      )
    }
}
