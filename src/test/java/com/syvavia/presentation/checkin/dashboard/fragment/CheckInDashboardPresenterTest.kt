package com.syvavia.presentation.checkin.dashboard.fragment

import org.robolectric.RuntimeEnvironment
import com.syvavia.checkin.entity.CheckIOAction
import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.core.CheckIOSQLiteDatabaseService
import com.syvavia.checkin.repository.local.entity.CheckIOLastAction
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import com.syvavia.checkin.repository.remote.api.CheckIORpcStore
import com.syvavia.checkin.usercases.*
import com.syvavia.eko.R
import com.syvavia.location.maps.MapLocation
import com.syvavia.location.maps.MapLocationPrediction
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.TestLifecycle
import com.syvavia.worktest.WorkBed
import com.trello.rxlifecycle3.android.FragmentEvent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Check in / update / check out from the dashboard, against the app server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CheckInDashboardPresenterTest {

    private lateinit var server: AppServer
    private lateinit var repository: CheckIORepository
    private val calls = Calls()

    private val view = object : CheckInDashboardContract.View {
        override fun getProvider() = TestLifecycle(FragmentEvent.DESTROY)
        // Records only the log ids, which is why the assertions compare id lists.
        override fun onLogsChanged(listOfLogs: List<CheckIOLog>) = calls.add("logs " + listOfLogs.map { it._id })
        override fun onNearbyLocationsChange(locations: List<NearbyLocationByDistance>) = calls.add("nearby " + locations.map { it.title })
        override fun onLastActionChanged(lastAction: CheckIOAction) = calls.add("last $lastAction")
        override fun onActionChangeFailed(errorTitle: Int, errorMessage: Int) = calls.add("failed $errorTitle $errorMessage")
        override fun onActionChangeRequested() = calls.add("requested")
        override fun onActionChangeSuccess(messageRes: Int) = calls.add("success $messageRes")
        override fun onAddressChanged(address: String) = calls.add("address $address")
        override fun onLocationNotFound() = calls.add("no location")
        override fun searchLocationNotFound() = calls.add("search not found")
        override fun searchNearbyLocation(latitude: Double?, longitude: Double?, query: String) = calls.add("map search $query")
        override fun clearNearbyLocation() = calls.add("clear")
    }

    private fun log(id: String, action: String, session: String) =
        JSONObject().put("_id", id).put("userId", "me").put("action", action).put("sessionId", session)

    @Before
    fun setUp() {
        server = WorkBed.start()
        val db = CheckIOSQLiteDatabaseService.get(RuntimeEnvironment.getApplication())
        // Cleared so that logs and last actions stored by an earlier test cannot leak into this
        // one.
        db.clearAllTables()
        // The repository is shared by the presenter's use cases and by assertions that read it
        // back, such as lastAction.
        repository = CheckIORepository(db.checkIODatabaseStore(), CheckIORpcStore(RxSocketProvider.getManager()))
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    /**
     * Builds the domain from one use case per operation, all sharing the same repository.
     */
    private fun presenter() = CheckInDashboardPresenter(view, CheckInDashboardDomain(
        CheckIOMarkVisited(repository), CheckIOLastActionOnUpdate(repository), CheckIOLastActionSync(repository),
        CheckIOCheckIn(repository), CheckIOUpdateLocation(repository), CheckIOCheckOut(repository),
        CheckIOSessionLog(repository), CheckIONearbyLocation(repository)))

    @Test
    fun checkingOutStoresTheActionAndReportsSuccess() {
        // The check-out reply is a log, so the stored last action becomes check_out, as the final
        // assertion reads back from the repository.
        server.rpc("v1/checkin/checkOut") { log("l2", "check_out", "s1") }
        presenter().checkOutAction()

        assertEquals("requested", calls.next())
        assertEquals("success ${R.string.check_in_dashboard_alert_check_out_success}", calls.next())
        assertEquals(CheckIOAction.check_out, repository.lastAction().blockingFirst().action)
    }

    @Test
    fun aRefusedCheckInShowsTheServersReason() {
        // The error code raised here is expected to make the presenter show the duplicate-check-in
        // title and message.
        server.rpc("v1/checkin/checkIn") { throw AppServer.RpcError(400601, "already checked in") }
        presenter().checkInOrUpdateAction(CheckIOAction.check_in, "hi")

        assertEquals("requested", calls.next())
        assertEquals("failed ${R.string.check_in_error_title_duplicate_checkin} ${R.string.check_in_error_message_duplicate_checkin}", calls.next())
    }

    @Test
    fun anOpenSessionShowsItsLogsAndAction() {
        // Without parameters the handler returns the last log; with parameters it returns the
        // session's logs l1 and l2.
        server.rpc("v1/checkin/querySession") { params ->
            if (params.length() == 0) log("l1", "check_in", "s1") else JSONArray().put(log("l1", "check_in", "s1")).put(log("l2", "update", "s1"))
        }
        presenter().onViewCreated()

        // Checked as a set because the logs and the last action may be reported in either order.
        assertEquals(setOf("logs [l1, l2]", "last check_in"), calls.awaitAll("logs [l1, l2]", "last check_in"))
    }

    @Test
    fun mapPlacesAreShownNearestFirstAndAnEmptySearchIsReported() {
        val presenter = presenter()
        presenter.searchNearbyLocation("cafe", com.syvavia.presentation.checkin.dashboard.util.LocationType.OFFSITE)
        assertEquals("map search cafe", calls.next())

        // Sorted by ascending distance, so "near" at 10.0 comes before "far" at 900.0.
        presenter.locationQueryResult(listOf(place("far", 900.0), place("near", 10.0)))
        assertEquals("nearby [near, far]", calls.next())
        // An empty result is reported as an empty list first, followed by the not-found callback.
        presenter.locationQueryResult(emptyList())
        assertEquals("nearby []", calls.next())
        assertEquals("search not found", calls.next())
    }

    /**
     * The distance given here is the value the nearest-first ordering is checked on.
     */
    private fun place(title: String, distance: Double) =
        MapLocationPrediction(title, title, "$title street", distance, 1.0, 2.0)
}
