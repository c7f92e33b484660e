package com.syvavia.location.maps

import android.os.Bundle
import android.view.View

/**
 * A map with the device's position, place search and a marker, behind one interface for the map
 * providers (Google, Baidu). The host forwards its lifecycle to the onView* calls; results come
 * back through [Callback].
 */
interface MapFramework {

  /** The map's view, to be added to the host's layout. */
  fun mapView(): View

  /** Searches places near the request's position matching its query; answers nearbyLocations. */
  fun queryNearbyLocation(placeRequest: PlaceRequest)

  /** Fills in the place's position; answers onLocationDetailsSuccess / Error. */
  fun getLocationDetails(location: MapLocationPrediction)

  /** Shows the place (when it has a position) with a marker and moves the map there. */
  fun addMarker(location: MapLocationPrediction)

  /** Removes the markers and centers the map on the device's position again. */
  fun clearMarker()

  fun onViewCreated(savedInstanceState: Bundle?)

  fun onViewStarted()

  fun onViewResumed()

  fun onViewPause()

  fun onViewStop()

  fun onViewLowMemory()

  fun onViewDestroy()

  interface Callback {
    fun onLocationUpdated(location: MapLocation)

    fun onLocationFailed()

    fun nearbyLocations(locations: List<MapLocationPrediction>)

    fun onSearchNearbyPlaceFailed()

    fun onLocationDetailsSuccess(location: MapLocationPrediction)

    fun onLocationDetailsError()
  }
}
