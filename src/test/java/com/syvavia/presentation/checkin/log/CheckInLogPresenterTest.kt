/*
 * Checks the check-in log presenter against a local test server and a cleared check-in database,
 * recording each updateLogs call in calls as a string of log ids. The server's getLogs handler
 * defines exactly two pages. The first request gets log a and a nextToken. A request carrying that
 * token gets log b and no token. Each test creates and resumes the presenter with a filter, then
 * calls onNextPageRequested until the second request is seen, and checks both the logs shown and
 * the options sent.
 */
package com.syvavia.presentation.checkin.log

import org.robolectric.RuntimeEnvironment
import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.core.CheckIOSQLiteDatabaseService
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import com.syvavia.checkin.repository.remote.api.CheckIORpcStore
import com.syvavia.checkin.usercases.CheckIOLogsOnUpdate
import com.syvavia.checkin.usercases.CheckIOLogsSync
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilter
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.TestLifecycle
import com.syvavia.worktest.WorkBed
import com.trello.rxlifecycle3.android.FragmentEvent
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** A user's check-in logs, fetched page by page and shown for the filter's days. */
@RunWith(RobolectricTestRunner::class)
class CheckInLogPresenterTest {

    private lateinit var server: AppServer
    private lateinit var presenter: CheckInLogPresenter
    private val calls = Calls()
    /**
     * Holds each getLogs options object in arrival order. It is a CopyOnWriteArrayList so the test
     * can read its size and entries while the handler appends, without a
     * ConcurrentModificationException.
     */
    private val asked = CopyOnWriteArrayList<JSONObject>()

    /**
     * The user is fixed as u1, and each updateLogs becomes "logs [ids]". The assertions wait on a
     * prefix of that string and then compare the whole entry, so an extra id fails them.
     */
    private val view = object : CheckInLogContract.View {
        override fun getProvider() = TestLifecycle(FragmentEvent.DESTROY)
        override fun userId() = "u1"
        override fun updateLogs(logs: List<CheckIOLog>) = calls.add("logs " + logs.map { it._id })
    }

    /**
     * Builds one server log record for user u1 with a check_in action. The time string decides
     * which day the record falls on, and the filter test depends on that.
     */
    private fun log(id: String, time: String) = JSONObject().put("_id", id).put("userId", "u1").put("action", "check_in").put("timestamp", time)

    @Before
    fun setUp() {
        server = WorkBed.start()
        val db = CheckIOSQLiteDatabaseService.get(RuntimeEnvironment.getApplication())
        // Cleared so that logs stored by an earlier test are not already listed when the first
        // page arrives.
        db.clearAllTables()
        val repository = CheckIORepository(db.checkIODatabaseStore(), CheckIORpcStore(RxSocketProvider.getManager()))
        // Both use cases share one repository, so pages fetched by the sync are what the on-update
        // use case reports to updateLogs.
        presenter = CheckInLogPresenter(view, CheckInLogPresenter.Domain(CheckIOLogsSync(repository), CheckIOLogsOnUpdate(repository)))
        // params[1] carries the options. Only token t2 gets the last page (b, with no nextToken).
        // Every other request, including the first, gets a with nextToken t2.
        server.rpc("v1/checkin/getLogs") { params ->
            val options = params.getJSONObject(1)
            asked.add(options)
            if (options.optString("token") == "t2") JSONObject().put("data", JSONArray().put(log("b", "2026-03-02T09:00:00.000Z")))
            else JSONObject().put("data", JSONArray().put(log("a", "2026-03-03T09:00:00.000Z"))).put("nextToken", "t2")
        }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    /** The next page is known once the last one is stored: ask until it goes out (a page is never asked twice). */
    private fun nextPagesUntilAsked(n: Int) {
        // Polls for at most 10 seconds and stops as soon as n requests have been seen. If the
        // presenter never sends the next request, the later assertions fail instead of the test
        // hanging.
        val until = System.currentTimeMillis() + 10_000
        while (asked.size < n && System.currentTimeMillis() < until) {
            // Called again on each pass because a request made before the previous page is stored
            // may not go out. calls.idle() between tries lets pending work run.
            presenter.onNextPageRequested()
            calls.idle()
        }
    }

    @Test
    fun logsArriveAPageAtATimeAndPagingStopsAtTheLastPage() {
        presenter.onViewCreated(CheckInLogFilter())
        presenter.onViewResumed()
        // Only the first page is in: the list is exactly [a].
        assertEquals("logs [a]", calls.await("logs [a"))

        nextPagesUntilAsked(2)
        assertEquals("logs [a, b]", calls.await("logs [a, b"))
        // One more request after the last page. asked.size staying at 2 shows that no third
        // getLogs went out, since the second answer carried no nextToken.
        presenter.onNextPageRequested()
        calls.idle()

        assertEquals(2, asked.size)
        // With the default filter, emptyFilterActive is expected to be true; the date-filtered
        // test below expects false.
        assertTrue(presenter.emptyFilterActive())
    }

    @Test
    fun aFilterLimitsTheRequestAndTheShownDays() {
        // Noon on log b's day, used as both start and end, so the filter covers that single day.
        val day = DateTime(2026, 3, 2, 12, 0).millis
        val filter = CheckInLogFilter(day, day)
        presenter.onViewCreated(filter)
        presenter.onViewResumed()
        nextPagesUntilAsked(2)

        // Log a falls on the following day, so only b is shown even though both pages were
        // fetched.
        assertEquals("logs [b]", calls.await("logs [b"))
        // The first request already carries the filter's day bounds as strings and a page size of
        // 50.
        assertEquals(filter.dayBeginOfStartDate(), asked[0].getString("startDate"))
        assertEquals(filter.dayEndOfEndDate(), asked[0].getString("endDate"))
        assertEquals(50, asked[0].getInt("limit"))
        assertFalse(presenter.emptyFilterActive())
    }
}
