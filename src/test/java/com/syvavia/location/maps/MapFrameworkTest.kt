/*
 * Drives map frameworks made by MapFrameworkProvider and records, in order, every callback they
 * give the host as a short string in told, so whole sequences can be compared. Most tests build a
 * framework on a bare activity and feed it location fixes and place-search results directly. The
 * dashboard test starts home with HomeBed and WorkBed and reads the dashboard's private
 * mapFramework field by reflection. It then feeds that framework the same fix and place and checks
 * what the check-in list shows.
 */
package com.syvavia.location.maps

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.PoiResult
import com.syvavia.config.EkoFeature
import com.syvavia.eko.R
import com.syvavia.location.maps.baidu.BaiduMapFramework
import com.syvavia.presentation.checkin.dashboard.fragment.CheckInDashboardFragment
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.testing.RealApp
import com.syvavia.worktest.WorkBed
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The map frameworks behind MapFramework, picked by MapFrameworkProvider, on the Google/Baidu
 * stand-ins (no service: no fixes, no places): what the host is told about its position, nearby places and a
 * place's details; the check-in dashboard's map (Baidu, without Play services) shows the fix and the places near it.
 */
@RunWith(RobolectricTestRunner::class)
class MapFrameworkTest {

    /**
     * Lazy, so the dashboard test, which never uses it, does not build an extra activity; setup()
     * runs it up to resumed.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    @After
    fun tearDown() = RealApp.release()

    private val told = mutableListOf<String>()
    private val callback = object : MapFramework.Callback {
        override fun onLocationUpdated(location: MapLocation) { told += "at ${location.address}" }
        override fun onLocationFailed() { told += "no fix" }
        override fun nearbyLocations(locations: List<MapLocationPrediction>) {
            // Distance is cut to an integer. The Cafe sits 0.01° of latitude north of the fix,
            // about 1.11 km, so a check on the leading digits "11" holds whatever the exact figure
            // is.
            told += "near " + locations.joinToString { "${it.title} ${it.distance.toInt()}" }
        }
        override fun onSearchNearbyPlaceFailed() { told += "search failed" }
        override fun onLocationDetailsSuccess(location: MapLocationPrediction) { told += "details ${location.id}" }
        override fun onLocationDetailsError() { told += "no details" }
    }

    /**
     * Runs every task posted to the main looper, where the frameworks deliver some of their
     * callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theCheckInMapShowsTheFixAndThePlacesMeasuredFromIt() {
        // Location permissions are granted before home starts, so the dashboard can ask for a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val server = HomeBed.start()
        // The same RPC answers in two shapes: one check-out log when called without parameters,
        // and an array holding it otherwise.
        server.rpc("v1/checkin/querySession") { p ->
            val log = JSONObject().put("_id", "l1").put("action", "check_out").put("timestamp", "2026-03-03T09:00:00.000Z")
            if (p.length() == 0) log else org.json.JSONArray().put(log)
        }
        try {
            val tab = WorkBed.homeTab(EkoFeature.CHECK_IN)
            // The dashboard and its places view are looked up again on every poll, because both
            // appear asynchronously.
            val dashboard = { tab.childFragmentManager.findFragmentById(R.id.check_in_container) as? CheckInDashboardFragment }
            val places = { dashboard()?.childFragmentManager?.findFragmentById(R.id.container)?.view }
            assertTrue(SignInBed.until { places() != null })
            // The dashboard keeps its framework in a private field. The cast fails unless that
            // framework is the Baidu one.
            val map = CheckInDashboardFragment::class.java.getDeclaredField("mapFramework").apply { isAccessible = true }.get(dashboard()) as BaiduMapFramework
            // Before any fix, the places view shows its location error layout.
            assertEquals(View.VISIBLE, places()!!.findViewById<View>(R.id.location_error_layout).visibility)

            // A network fix with an address, handed straight to the framework's listener as the
            // SDK would deliver it.
            map.LocationListener().onReceiveLocation(BDLocation().apply {
                latitude = 31.0; longitude = 121.0; locType = BDLocation.TypeNetWorkLocation; addrStr = "Main St 1"
            })
            assertTrue(SignInBed.until { places()!!.findViewById<TextView>(R.id.address_textview).text.toString() == "Main St 1" })
            // A fix hides the error layout again.
            assertEquals(View.GONE, places()!!.findViewById<View>(R.id.location_error_layout).visibility)
            val poi = PoiInfo().apply { uid = "p1"; name = "Cafe"; address = "Main St 9"; location = LatLng(31.01, 121.0) }
            map.onGetPoiResult(PoiResult().apply { error = SearchResult.ERRORNO.NO_ERROR; allPoi.add(poi) })
            val list = places()!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.checkin_location_recyclerview)
            // Joins the text of every TextView under a view, depth first, so a row can be searched
            // without knowing its layout.
            fun texts(v: View): String = (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).joinToString(" ") { texts(g.getChildAt(it)) } }
                ?: (v as? TextView)?.text?.toString().orEmpty()
            // One row, naming the place and showing its distance from the fix: 0.01° of latitude
            // north of it, rendered as "1.11 km".
            assertTrue(SignInBed.until { list.childCount == 1 && texts(list).contains("Cafe") && texts(list).contains("1.11 km") }) // ~1.1 km north
        } finally {
            // Home is stopped even when an assertion fails, so later tests start clean.
            WorkBed.stopHome()
        }
    }

    @Test
    fun baiduRetriesAFailedFixFiveTimesThenTakesAGoodOneAndMeasuresPlacesFromIt() {
        // useGoogleMapProvider = false gives the Baidu framework, which the cast checks.
        val map = MapFrameworkProvider.provide(activity, callback, useGoogleMapProvider = false) as BaiduMapFramework
        map.onViewCreated(null)
        map.onViewResumed()
        idle()
        // With no location service, resuming the view ends in exactly six "no fix" reports after
        // the looper is idle.
        assertEquals(List(6) { "no fix" }, told)

        // The failures are cleared, so the indices below count only the calls that follow.
        told.clear()
        map.LocationListener().onReceiveLocation(BDLocation().apply {
            latitude = 31.0; longitude = 121.0; locType = BDLocation.TypeNetWorkLocation; addrStr = "Main St 1"
        })
        val poi = PoiInfo().apply { uid = "p1"; name = "Cafe"; address = "Main St 9"; location = LatLng(31.01, 121.0) }
        map.onGetPoiResult(PoiResult().apply { error = SearchResult.ERRORNO.NO_ERROR; allPoi.add(poi) })
        // A request without coordinates cannot be searched, so it is reported as a failed search,
        // third in order.
        map.queryNearbyLocation(PlaceRequest(null, null, "cafe"))
        idle()
        assertEquals("at Main St 1", told[0])
        // The place's distance is measured from the fix delivered just before.
        assertTrue(told[1], told[1].startsWith("near Cafe 11")) // ~1.1 km north
        assertEquals("search failed", told[2])
    }

    @Test
    fun baiduTellsTheHostWhenASearchFailsOnTheNetwork() {
        val map = MapFrameworkProvider.provide(activity, callback, useGoogleMapProvider = false) as BaiduMapFramework
        map.onGetPoiResult(PoiResult().apply { error = SearchResult.ERRORNO.NETWORK_ERROR })
        // A network error in a search result gives exactly one failure callback and nothing else.
        assertEquals(listOf("search failed"), told)
    }

    @Test
    fun baiduGivesDetailsOnlyForAPlaceWithAPosition() {
        val map = MapFrameworkProvider.provide(activity, callback, useGoogleMapProvider = false)
        map.getLocationDetails(MapLocationPrediction("p1", "Cafe", "Main St", 10.0, 31.0, 121.0))
        map.getLocationDetails(MapLocationPrediction("p2", "Shop", "Main St", 10.0))
        // Details come only for a prediction built with a latitude and longitude; one built
        // without them gets "no details".
        assertEquals(listOf("details p1", "no details"), told)
    }

    @Test
    fun googleAnswersSearchesAndFailsDetailsWithoutThePlacesService() {
        // The Google provider is initialized with a key before a framework is asked for.
        MapFrameworkProvider.initialize(activity, "key", useGoogleMapProvider = true)
        val map = MapFrameworkProvider.provide(activity, callback, useGoogleMapProvider = true)
        map.queryNearbyLocation(PlaceRequest(13.7, 100.5, "cafe"))
        idle()
        map.getLocationDetails(MapLocationPrediction("p1", "Cafe", "Main St", 10.0))
        idle()
        // Without the places service, a search still answers with an empty list, shown as "near "
        // with nothing after it, and details fail.
        assertEquals(listOf("near ", "no details"), told)
    }
}
