/*
 * Puts a Baidu map view behind the MapFramework interface: it shows the device's position and one
 * optional marker, fetches a location fix, and runs keyword searches for nearby places. Location
 * fixes arrive in LocationListener, which stores them, redraws overlays and reports to the
 * callback. Search results arrive in onGetPoiResult and become MapLocationPrediction lists with
 * distances from the last good fix. The fields location, markerOptions and markerLocation are
 * shared state that updateOverlays redraws from scratch on each call. The host must forward view
 * lifecycle calls: resume starts location and attaches the search listener, pause stops location,
 * and destroy releases the view and the search.
 */
package com.syvavia.location.maps.baidu

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.View
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BaiduMapOptions
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.syvavia.location.maps.MapFramework
import com.syvavia.location.maps.MapLocation
import com.syvavia.location.maps.MapLocationPrediction
import com.syvavia.location.maps.PlaceRequest
import com.syvavia.location.maps.R
import timber.log.Timber

class BaiduMapFramework(context: Context, private val callback: MapFramework.Callback? = null) : MapFramework, OnGetPoiSearchResultListener {

    private val TAG = BaiduMapFramework::class.java.simpleName

    /**
     * Scroll, zoom and rotate gestures are off, so the camera moves only through updateMapStatus.
     */
    private val mapViewOptions = BaiduMapOptions().apply {
        scaleControlEnabled(false)
        scrollGesturesEnabled(false)
        rotateGesturesEnabled(false)
        zoomControlsEnabled(false)
        zoomGesturesEnabled(false)
    }

    private val baiduView = MapView(context, mapViewOptions).apply {

        map.apply {
            mapType = BaiduMap.MAP_TYPE_NORMAL
        }
    }

    private val locationClient = LocationClient(context)
    private val geoCoder = GeoCoder.newInstance()
    private val baiduMap = baiduView.map
    /**
     * Last fix from LocationListener, kept even when it has no address; updateOverlays draws it as
     * the my-location dot.
     */
    private var location: BDLocation? = null
    /**
     * Non-null exactly when markerLocation is non-null, because addMarker sets both and
     * clearMarker clears both; updateMapStatus relies on this.
     */
    private var markerOptions: MarkerOptions? = null
    /**
     * Only ever incremented, so at most five retries happen over this object's life.
     */
    private var retryCount = 0
    private val locationListener = LocationListener()
    override fun mapView(): View {
        return baiduView
    }

    /**
     * Search poi
     */
    private val poiSearch = PoiSearch.newInstance()
    private var markerLocation: MapLocationPrediction? = null
    /**
     * Last fix that had both an address and a success code; onGetPoiResult measures distances from
     * it.
     */
    private var currentLocation: MapLocation? = null

    /**
     * Only the first page of up to 20 results is requested; results come back later through
     * onGetPoiResult, which onViewResumed attaches.
     */
    override fun queryNearbyLocation(placeRequest: PlaceRequest) {
        val searchOption = PoiNearbySearchOption()
        if (placeRequest.latitude != null && placeRequest.longitude != null) {
            searchOption.mLocation = LatLng(placeRequest.latitude!!, placeRequest.longitude!!)
            // With coordinates, the search is limited to a radius of 100000 around that point.
            searchOption.mRadius = 100000
            searchOption.mRadiusLimit = true
        } else {
            // Without coordinates, a fixed centre is used, and the radius is the largest Int.
            searchOption.mLocation = LatLng(31.2553066, 121.5555644)
            searchOption.mRadius = Integer.MAX_VALUE
            searchOption.mRadiusLimit = true
        }

        searchOption.mKeyword = placeRequest.query
        searchOption.mPageCapacity = 20
        searchOption.mPageNum = 0
        poiSearch.searchNearby(searchOption)
    }

    /**
     * No lookup is made: a prediction that already has both coordinates is passed back as its own
     * details, and any other prediction gets an error.
     */
    override fun getLocationDetails(location: MapLocationPrediction) {
        if (location.latitude != null && location.longitude != null) {
            callback?.onLocationDetailsSuccess(location)
        } else {
            callback?.onLocationDetailsError()
        }
    }

    override fun addMarker(location: MapLocationPrediction) {
        if (location.latitude != null && location.longitude != null) {
            // Only one marker exists, and a new call replaces the old one; a prediction missing a
            // coordinate is ignored and leaves the old marker in place.
            markerLocation = location
            markerOptions = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker))
                    .draggable(false)
                    .position(LatLng(location.latitude!!, location.longitude!!))
            updateOverlays()
        }
    }

    override fun clearMarker() {
        markerOptions = null
        markerLocation = null
        updateOverlays()
    }

    override fun onViewStarted() {

    }

    /**
     * Each resume registers the listener and starts a fresh location request.
     */
    override fun onViewResumed() {
        baiduView.onResume()
        requestCurrentLocation()
        poiSearch.setOnGetPoiSearchResultListener(this)
    }

    /**
     * Undoes the location setup from onViewResumed, so the listener is not registered twice on the
     * next resume.
     */
    override fun onViewPause() {
        baiduView.onPause()
        locationClient.stop()
        locationClient.unRegisterLocationListener(locationListener)
        geoCoder.destroy()
    }

    override fun onViewStop() {

    }

    override fun onViewLowMemory() {

    }

    override fun onViewDestroy() {
        baiduView.onDestroy()
        poiSearch.destroy()
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Enables the my-location layer, so the MyLocationData set in updateOverlays is drawn.
        baiduMap.isMyLocationEnabled = true
    }

    private fun requestCurrentLocation() {
        locationClient.registerLocationListener(locationListener)
        locationClient.locOption = locationOptions()
        locationClient.disableLocInForeground(false)
        locationClient.start()
        locationClient.requestLocation()
    }

    private fun locationOptions(): LocationClientOption {
        val option = LocationClientOption()
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        // Fixes are requested as bd09ll and are used directly as map LatLng values, with no
        // conversion.
        option.setCoorType("bd09ll")
        option.setIsNeedAddress(true)
        option.setIsNeedLocationDescribe(true)
        // A scanSpan of 0 asks for a single fix per start, not periodic updates, which is why
        // retries call restart and requestLocation again.
        option.scanSpan = 0
        option.openGps = true
        option.mIsNeedDeviceDirect = false
        option.disableLocCache = true
        return option
    }

    inner class LocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(bdl: BDLocation) {
            // The fix is stored and drawn even when it is undetermined, so the dot can move while
            // the callback reports a failure.
            location = bdl
            updateOverlays()
            fireLocationCallback(bdl)
        }

        private fun fireLocationCallback(bdl: BDLocation) {
            val locationDetermined = locationDetermined(bdl)
            if (locationDetermined) {
                currentLocation = BaiduAddress(bdl).location()
                callback?.onLocationUpdated(BaiduAddress(bdl).location())
            } else {
                // Up to five retries restart the client; onLocationFailed is sent for every
                // undetermined fix, whether or not it triggers a retry.
                if (retryCount < 5) {
                    Timber.tag("Baidu").d("Failed to get location")
                    locationClient.restart()
                    locationClient.requestLocation()
                    retryCount++
                }
                callback?.onLocationFailed()
            }
        }

        /**
         * A fix counts only with an address and a success locType. For example, 161 with an
         * address passes, but 161 without one fails, and so does 62 with one.
         */
        private fun locationDetermined(bdl: BDLocation) = bdl.hasAddr() && BaiduResponse.successful(bdl.locType)
        private fun markerOptions(l: BDLocation) =
                MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker))
                        .draggable(false)
                        .position(LatLng(l.latitude, l.longitude))
    }

    private fun drawRadiusAroundMyLocation(location: LatLng, mRadius: Int) {
        val circle = CircleOptions().fillColor(0x384d73b3).center(location)
                .stroke(Stroke(3, 0x784d73b3))
                .radius(mRadius)
        baiduMap.addOverlay(circle)
    }

    private fun updateOverlays() {
        // clear removes every overlay, so the marker has to be added again on each call.
        baiduMap.clear()
        location?.run {
            // The fix's radius is passed as the accuracy of the my-location layer.
            baiduMap.setMyLocationData(
                    MyLocationData.Builder()
                            .accuracy(radius)
                            .latitude(latitude)
                            .longitude(longitude)
                            .build()
            )
        }
        markerOptions?.run {
            baiduMap.addOverlay(this)
        }
        updateMapStatus()
    }

    private fun updateMapStatus() {
        // A marker takes priority: with a marker the camera animates to it at zoom 18, otherwise
        // it jumps to the last fix, and with neither the camera stays put.
        if (markerOptions == null) {
            location?.run {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus(this)))
            }
        } else {
            // markerLocation is non-null here because it is set together with markerOptions, and
            // addMarker keeps only predictions with both coordinates, so the !! in mapStatus
            // holds.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus(markerLocation!!)))
        }
    }

    private fun mapStatus(l: BDLocation) = MapStatus.Builder()
            .target(LatLng(l.latitude, l.longitude))
            .zoom(18f)
            .build()

    private fun mapStatus(l: MapLocationPrediction) = MapStatus.Builder()
            .target(LatLng(l.latitude!!, l.longitude!!))
            .zoom(18f)
            .build()


    override fun onGetPoiResult(result: PoiResult?) {
        // Each POI becomes a prediction. Its distance is in metres from currentLocation, or -1.0
        // when there is no determined fix yet.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            val locations = arrayListOf<MapLocationPrediction>()
            result.totalPoiNum // 总数
            result.allPoi.forEach {
                val placeId = it.uid
                val name = it.name
                val address = it.address
                val distance = getDistance(currentLocation?.latitude, currentLocation?.longitude, it.location.latitude, it.location.longitude)
                locations.add(MapLocationPrediction(placeId = placeId, primaryText = name, secondaryText = address, distance = distance, latitude = it.location.latitude, longitude = it.location.longitude))
            }
            callback?.nearbyLocations(locations = locations)
        } else if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            callback?.onSearchNearbyPlaceFailed()
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                // 检索词有岐义,在result.getSuggestcityList()中以CityInfo的形式返回可能要搜索的城市
                var strInfo = "在"
                result.suggestCityList.forEach { info ->
                    strInfo += info.city + ","
                }
                Timber.d("${strInfo}找到结果")
            }
        } else {
            // Reached for a null result or for RESULT_NOT_FOUND.
            callback?.onSearchNearbyPlaceFailed()
            Timber.d("Error result not found")
        }
    }

    override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult) {
        TODO("Not yet implemented")
    }

    override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult) {
        TODO("Not yet implemented")
    }

    override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult) {
        TODO("Not yet implemented")
    }

    /**
     * distanceBetween writes the distance in metres into results[0], and the array has room for
     * the bearings it may also fill. The result is -1.0 when the start point is unknown.
     */
    private fun getDistance(latitude: Double?, longitude: Double?, latitude1: Double, longitude1: Double): Double {
        var distance = -1.0
        if (latitude != null && longitude != null) {
            val results = FloatArray(3)
            Location.distanceBetween(latitude, longitude, latitude1, longitude1, results)
            distance = results[0].toDouble()
        }
        return distance
    }
}
