// Jobs: O39 (maps & location)
package com.syvavia.location.maps

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.PoiResult
import com.syvavia.location.maps.baidu.BaiduMapFramework
import com.syvavia.testing.CoreTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The first commit's map frameworks behind MapFramework, picked by MapFrameworkProvider, on the Google/Baidu
 * stand-ins (no service: no fixes, no places): what the host is told about its position, nearby places and a
 * place's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class MapFrameworkTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val told = mutableListOf<String>()
    private val callback = object : MapFramework.Callback {
        override fun onLocationUpdated(location: MapLocation) { told += "at ${location.address}" }
        override fun onLocationFailed() { told += "no fix" }
        override fun nearbyLocations(locations: List<MapLocationPrediction>) {
            told += "near " + locations.joinToString { "${it.title} ${it.distance.toInt()}" }
        }
        override fun onSearchNearbyPlaceFailed() { told += "search failed" }
        override fun onLocationDetailsSuccess(location: MapLocationPrediction) { told += "details ${location.id}" }
        override fun onLocationDetailsError() { told += "no details" }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun baiduRetriesAFailedFixFiveTimesThenTakesAGoodOneAndMeasuresPlacesFromIt() {
        val map = MapFrameworkProvider.provide(activity, callback, useGoogleMapProvider = false) as BaiduMapFramework
        map.onViewCreated(null)
        map.onViewResumed()
        idle()
        assertEquals(List(6) { "no fix" }, told)

        told.clear()
        map.LocationListener().onReceiveLocation(BDLocation().apply {
            latitude = 31.0; longitude = 121.0; locType = BDLocation.TypeNetWorkLocation; addrStr = "Main St 1"
        })
        val poi = PoiInfo().apply { uid = "p1"; name = "Cafe"; address = "Main St 9"; location = LatLng(31.01, 121.0) }
        map.onGetPoiResult(PoiResult().apply { error = SearchResult.ERRORNO.NO_ERROR; allPoi.add(poi) })
        map.queryNearbyLocation(PlaceRequest(null, null, "cafe"))
        idle()
        assertEquals("at Main St 1", told[0])
        assertTrue(told[1], told[1].startsWith("near Cafe 11")) // ~1.1 km north
        assertEquals("search failed", told[2])
    }

    @Test
    fun baiduGivesDetailsOnlyForAPlaceWithAPosition() {
        val map = MapFrameworkProvider.provide(activity, callback, useGoogleMapProvider = false)
        map.getLocationDetails(MapLocationPrediction("p1", "Cafe", "Main St", 10.0, 31.0, 121.0))
        map.getLocationDetails(MapLocationPrediction("p2", "Shop", "Main St", 10.0))
        assertEquals(listOf("details p1", "no details"), told)
    }

    @Test
    fun googleAnswersSearchesAndFailsDetailsWithoutThePlacesService() {
        MapFrameworkProvider.initialize(activity, "key", useGoogleMapProvider = true)
        val map = MapFrameworkProvider.provide(activity, callback, useGoogleMapProvider = true)
        map.queryNearbyLocation(PlaceRequest(13.7, 100.5, "cafe"))
        idle()
        map.getLocationDetails(MapLocationPrediction("p1", "Cafe", "Main St", 10.0))
        idle()
        assertEquals(listOf("near ", "no details"), told)
    }
}
