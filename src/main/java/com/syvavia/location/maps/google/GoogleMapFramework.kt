/*
 * Wraps a Google MapView, the Places client, a Geocoder and the fused location provider behind
 * MapFramework, reporting every result through the optional callback. The host forwards its
 * lifecycle calls. onViewResumed asks for the map, and onMapReady publishes it into a
 * BehaviorSubject that map() reads, then starts location updates until onViewPause removes them.
 * Place search runs in two steps that share one autocomplete session token: queryNearbyLocation
 * returns predictions, and getLocationDetails fills in a chosen prediction's coordinates and
 * resets the token. addMarker pins that prediction, while clearMarker empties the map and
 * recentres it on the last known position.
 */
package com.syvavia.location.maps.google

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.syvavia.location.maps.MapFramework
import com.syvavia.location.maps.MapLocation
import com.syvavia.location.maps.MapLocationPrediction
import com.syvavia.location.maps.PlaceRequest
import com.syvavia.location.maps.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.LocationRestriction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.maps.android.SphericalUtil
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import kotlin.math.sqrt
import timber.log.Timber

/**
 * Google Maps Framework Implementation
 *
 * Bridges the location API using Google Maps Services
 * */
class GoogleMapFramework(
    context: Context,
    private val callback: MapFramework.Callback? = null
) : MapFramework {

    /**
     * The MapView only renders correctly if the host forwards each lifecycle call below to it,
     * starting with onViewCreated.
     */
    private val googleView: MapView = MapView(context)
    private val placesClient = Places.createClient(context)
    private val geocoder = Geocoder(context, Locale.getDefault())
    private val locationClient = LocationServices.getFusedLocationProviderClient(context)


    /**
     * Holds the most recent GoogleMap once onMapReady emits it; until then map() returns null, so
     * every map?.call made earlier is silently skipped.
     */
    private val maps: BehaviorSubject<GoogleMap> = BehaviorSubject.create()
    /**
     * Shared by queryNearbyLocation and getLocationDetails so predictions and the following fetch
     * form one session; getLocationDetails sets it back to null on success or failure.
     */
    var autocompleteSessionToken: AutocompleteSessionToken? = null
    /**
     * Set only by onLocationChanged, with an empty address; clearMarker uses it to recentre, and
     * does nothing to the camera while it is null.
     */
    private var currentLocation: MapLocation? = null
    /**
     * Non-null while a marker placed by addMarker is shown; clearMarker resets it to null.
     */
    private var markerOptions: MarkerOptions? = null

    /**
     * The same instance is passed to requestLocationUpdates and removeLocationUpdates, so removal
     * in onViewPause matches the registration.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let { onLocationChanged(it) }
        }
    }

    /**
     * Lifecycle callback
     * To be invoked from within the fragment or activity respectively.
     * */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        googleView.onCreate(savedInstanceState)
    }

    /**
     * Lifecycle callback
     * To be invoked from within the fragment or activity respectively.
     * */
    override fun onViewStarted() {
        googleView.onStart()
    }

    /**
     * Lifecycle callback
     * To be invoked from within the fragment or activity respectively.
     * */
    override fun onViewLowMemory() {
        googleView.onLowMemory()
    }

    /**
     * Lifecycle callback
     * To be invoked from within the fragment or activity respectively.
     * */
    override fun onViewStop() {
        googleView.onStop()
    }

    /**
     * Lifecycle callback
     * To be invoked from within the fragment or activity respectively.
     * */
    override fun onViewDestroy() {
        googleView.onDestroy()
    }

    /**
     * Lifecycle callback
     * To be invoked from within the fragment or activity respectively.
     * */
    override fun onViewResumed() {
        googleView.onResume()
        // Every resume requests the map again, so onMapReady re-registers location updates after
        // each pause has removed them.
        googleView.getMapAsync { onMapReady(it) }
    }

    /**
     * Lifecycle callback
     * To be invoked from within the fragment or activity respectively.
     * */
    override fun onViewPause() {
        googleView.onPause()
        // Stops location delivery while paused; updates restart only through the getMapAsync call
        // in onViewResumed.
        locationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Displays the google map view
     * */
    override fun mapView(): View {
        // The host must place this view in its layout for the map to appear.
        return googleView
    }

    /**
     * Query nearby location based on lattitude and longditude
     * @param placeRequest: @see PlaceRequest
     * */
    override fun queryNearbyLocation(placeRequest: PlaceRequest) {

        // Without both coordinates the request carries only the query text, with no origin,
        // restriction or session token.
        val request = FindAutocompletePredictionsRequest.builder()
            .setQuery(placeRequest.query)
            .apply {
                if (placeRequest.longitude != null && placeRequest.latitude != null) {
                    val center = LatLng(placeRequest.latitude, placeRequest.longitude)
                    val currentLatLng = LatLng(placeRequest.latitude, placeRequest.longitude)
                    // Setting an origin is what lets predictions carry distanceMeters; without it
                    // the distance falls back to -1.0 below.
                    setOrigin(currentLatLng)
                    // create 100 km boundary of search region
                    val mapBounds =
                        center.toBounds(1_00_000)
                    // With radius 100,000 m, toBounds puts each corner about 141,421 m away, so
                    // the restriction is a square about 200 km on a side.
                    val restriction: LocationRestriction = RectangularBounds.newInstance(
                        mapBounds.southwest, mapBounds.northeast
                    )
                    setLocationRestriction(restriction)
                    // The session token is attached only on this coordinate path.
                    setSessionToken(sessionToken())
                }
            }.build()

        // Issue Location prediction request
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                val locations: MutableList<MapLocationPrediction> = mutableListOf()
                // Each prediction becomes one MapLocationPrediction in response order; a missing
                // distance becomes the sentinel -1.0.
                for (prediction in response.autocompletePredictions) {
                    locations.add(
                        MapLocationPrediction(
                            prediction.placeId,
                            prediction.getPrimaryText(null).toString(),
                            prediction.getSecondaryText(null).toString(),
                            prediction.distanceMeters?.toDouble() ?: -1.0
                        )
                    )
                    prediction.distanceMeters?.toString()?.let{
                        Timber.tag("test distance").i(it)
                    }
                }
                // The whole list is delivered in one call and may be empty.
                callback?.nearbyLocations(locations)
            }.addOnFailureListener { exception: Exception? ->
                callback?.onSearchNearbyPlaceFailed()
                // Only ApiException status codes are logged; the callback is told of the failure
                // in every case.
                if (exception is ApiException) {
                    Timber.e("Place not found: " + exception.statusCode)
                }
            }
    }


    /**
     * Embedded Autocompletion session token mechanism
     * */
    private fun sessionToken(): AutocompleteSessionToken? {
        // Lazily creates one token and keeps returning it until getLocationDetails clears it, so
        // repeated queries join the same session.
        if (autocompleteSessionToken == null) {
            // Create a new token for the autocomplete session. Pass this to FindAutocompletePredictionsRequest,
            // and once again when the user makes a selection (for example when calling fetchPlace()).
            autocompleteSessionToken = AutocompleteSessionToken.newInstance()
        }
        return autocompleteSessionToken
    }

    /**
     * Add location to map
     * */
    override fun addMarker(location: MapLocationPrediction) = try {
        // Predictions without coordinates, for example before getLocationDetails has filled them,
        // are skipped and the call returns Unit.
        if (location.longitude != null && location.latitude != null) {
            markerOptions = MarkerOptions().apply {
                position(
                    LatLng(
                        location.latitude!!,
                        location.longitude!!
                    )
                )
                icon(
                    BitmapDescriptorFactory.fromResource(
                        R.drawable.ic_location_marker
                    )
                )
            }
            // If the map is not ready yet, nothing is drawn, but markerOptions is already set, so
            // location updates still leave the camera alone.
            markerOptions?.let { map()?.addMarker(it) }
            map()?.animateCamera(
                cameraUpdate(
                    location.latitude!!,
                    location.longitude!!
                )
            )
        }
        // The try expression must yield Unit on success; the catch branch only logs, so failures
        // never reach the callback.
        Unit
    } catch (e: Exception) {
        Timber.e(e.message)
    }

    /**
     * Retrieve additional location information given location prediction
     * */
    override fun getLocationDetails(location: MapLocationPrediction) {
        // Of these fields, only LAT_LNG is read in the success handler.
        val placeFields =
            listOf(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.LAT_LNG,
                Place.Field.ADDRESS_COMPONENTS
            )

        // Construct a request object, passing the place ID and fields array.
        val request: FetchPlaceRequest = FetchPlaceRequest.builder(location.id, placeFields)
            .apply {
                setSessionToken(sessionToken())
            }
            .build()

        // On success the caller's prediction object is mutated in place with the fetched
        // coordinates and then handed back through the callback.
        placesClient.fetchPlace(request).addOnSuccessListener { response: FetchPlaceResponse ->
            // reset autocomplete session
            autocompleteSessionToken = null
            // A place without latLng leaves both coordinates null, which makes a later addMarker
            // skip it.
            val latLng = response.place.latLng
            // update latlng
            location.latitude = latLng?.latitude
            location.longitude = latLng?.longitude
            callback?.onLocationDetailsSuccess(location)
        }.addOnFailureListener { exception: Exception ->
            autocompleteSessionToken = null
            // The token is cleared on failure too, so the next query starts a fresh session.
            callback?.onLocationDetailsError()
        }
    }

    /**
     * Clear all objects in map and recenter map to current location.
     * */
    override fun clearMarker() {
        // clear() removes every marker and overlay, not only the one from addMarker.
        map()?.clear()
        markerOptions = null
        // Before the first location update arrives there is nothing to recentre on, so the camera
        // stays where it is.
        if (currentLocation != null) {
            map()?.animateCamera(
                cameraUpdate(
                    currentLocation?.latitude!!,
                    currentLocation?.longitude!!
                )
            )
        }
    }


    /**
     * Location callbacks
     * */
    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation() {
        // Reports the cached last location once, with a geocoded address; a null location counts
        // as a failure just like a failed task.
        locationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                location?.let {
                    callback?.onLocationUpdated(
                        MapLocation(it.latitude, it.longitude, it.addressOf())
                    )
                } ?: callback?.onLocationFailed()
            }
            .addOnFailureListener {
                callback?.onLocationFailed()
            }
        // Continuous updates are delivered on the main looper; the permission lint is suppressed,
        // so location permission must already be granted when the map becomes ready.
        locationClient.requestLocationUpdates(
            locationRequest(),
            locationCallback,
            Looper.getMainLooper()
        )
    }

    /**
     * Offsets the centre by radius·√2 at bearings 225° and 45° to get the south-west and
     * north-east corners, giving a square with half-side radius metres.
     */
    private fun LatLng.toBounds(radius: Int): LatLngBounds {
        val distanceFromCenterToCorner = radius * sqrt(2.0)

        val southWestCorner =
            SphericalUtil.computeOffset(this, distanceFromCenterToCorner, 225.0)
        val northEastCorner =
            SphericalUtil.computeOffset(this, distanceFromCenterToCorner, 45.0)

        return LatLngBounds(southWestCorner, northEastCorner)
    }

    /**
     * Asks for high-accuracy fixes about every 5,000 ms, delivered only after the device moves at
     * least 1 m.
     */
    private fun locationRequest() = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(5_000)
        .setSmallestDisplacement(1F)

    private fun onLocationChanged(l: Location) {
        currentLocation = MapLocation(l.latitude, l.longitude, "")
        // While a marker from addMarker is shown, location updates leave the map and camera alone;
        // otherwise they clear the map and recentre the camera.
        if (markerOptions == null) {
            clearMarker()
        }
        // addressOf geocodes synchronously on the delivering thread, here the main looper; any
        // failure yields an empty address instead of an error.
        callback?.onLocationUpdated(MapLocation(l.latitude, l.longitude, l.addressOf()))
    }

    /**
     * Zoom 15 is used for both marker focus and recentering on the current location.
     */
    private fun cameraUpdate(latitude: Double, longitude: Double) =
        CameraUpdateFactory.newLatLngZoom(
            LatLng(
                latitude,
                longitude
            ), 15f
        )

    /**
     * Order matters: the map is published before location is requested so that clearMarker, called
     * from updates, finds it through map().
     */
    private fun onMapReady(googleMap: GoogleMap) {
        googleMap.applyUISettings()
        maps.onNext(googleMap)
        requestCurrentLocation()
        // Shows the built-in blue location dot, which needs location permission granted at this
        // point.
        map()?.isMyLocationEnabled = true
    }

    /**
     * With every gesture and the location button disabled, the camera moves only through
     * animateCamera calls in this class; the returned UiSettings is unused.
     */
    private fun GoogleMap.applyUISettings() = uiSettings.also {
        it.isMyLocationButtonEnabled = false
        it.isRotateGesturesEnabled = false
        it.isScrollGesturesEnabled = false
        it.isTiltGesturesEnabled = false
        it.isZoomGesturesEnabled = false
    }


    /**
     * Coordinates to address
     * */
    private fun Location.addressOf(): String = try {
        // Asks for at most one address; a null list, an empty list or any exception all produce
        // "".
        val listAddress = geocoder.getFromLocation(latitude, longitude, 1)
        listAddress!!.toMutableList().singleAddressOf()
    } catch (e: Exception) {
        ""
    }

    /**
     * Returns the first address line of the first result, or "" when the list is empty or the line
     * is null.
     */
    private fun MutableList<Address>.singleAddressOf(): String =
        firstOrNull()?.getAddressLine(0) ?: ""

    /**
     * Reads the current value of the subject without subscribing; it is null until onMapReady
     * runs.
     */
    private fun map() = maps.value
}
