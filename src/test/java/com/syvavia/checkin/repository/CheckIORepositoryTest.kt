/*
 * Tests CheckIORepository and the check-in use cases against WorkBed's server over the app socket,
 * with the check-in database emptied before each test. Each test installs handlers for the
 * v1/checkin methods it needs, runs a use case or repository call, blocks on its Rx result, then
 * checks what the server received and which rows the database holds. Handlers are registered again
 * mid-test to change the server's answer.
 */
package com.syvavia.checkin.repository

import org.robolectric.RuntimeEnvironment
import com.syvavia.checkin.repository.local.core.CheckIOSQLiteDatabaseService
import com.syvavia.checkin.repository.remote.api.CheckIORpcStore
import com.syvavia.checkin.repository.remote.request.CheckIODirectReportsExportRequest
import com.syvavia.checkin.usercases.CheckIODirectReportSync
import com.syvavia.checkin.usercases.CheckIODirectReportsExport
import com.syvavia.checkin.usercases.CheckIONearbyLocation
import com.syvavia.checkin.usercases.CheckIONearbyLocationRequest
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.standin.AppServer
import com.syvavia.worktest.WorkBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The check-in data, with the export of direct reports' logs (server calls over the app socket, rows kept in the check-in database). */
@RunWith(RobolectricTestRunner::class)
class CheckIORepositoryTest {

    private lateinit var server: AppServer
    private lateinit var repository: CheckIORepository

    @Before
    fun setUp() {
        // The repository is built after WorkBed.start, so CheckIORpcStore gets the socket manager
        // WorkBed has set up.
        server = WorkBed.start()
        val db = CheckIOSQLiteDatabaseService.get(RuntimeEnvironment.getApplication())
        // Rows left by another test would otherwise appear in directReportUsers.
        db.clearAllTables()
        repository = CheckIORepository(db.checkIODatabaseStore(), CheckIORpcStore(RxSocketProvider.getManager()))
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    /**
     * Builds one user object per id, using the id as both _id and firstname.
     */
    private fun users(vararg ids: String) = JSONArray().apply { ids.forEach { put(JSONObject().put("_id", it).put("firstname", it)) } }

    @Test
    fun directReportsAreSyncedPageByPageAndTheFirstPageReplacesOldRows() {
        // Pages are keyed by the request's skip: 0 gives a and b, 2 gives c, and any other skip
        // gives an empty array.
        val pages = mapOf(0 to users("a", "b"), 2 to users("c"))
        server.rpc("v1/checkin/getDirectReports") { params -> pages[params.getJSONObject(0).optInt("skip")] ?: JSONArray() }

        // Each sync returns how many users its page held: 2 for skip 0, then 1 for skip 2. The
        // later page is added to the rows, giving a, b, c in order.
        assertEquals(2, CheckIODirectReportSync(repository).execute(0).blockingGet())
        assertEquals(1, repository.syncDirectReports(2).blockingGet())
        assertEquals(listOf("a", "b", "c"), repository.directReportUsers().blockingGet().map { it._id })

        // From now on every skip answers z alone.
        server.rpc("v1/checkin/getDirectReports") { users("z") }
        // A sync from skip 0 drops the earlier rows, so only z remains.
        repository.syncDirectReports(0).blockingGet()
        assertEquals(listOf("z"), repository.directReportUsers().blockingGet().map { it._id })
    }

    @Test
    fun aRefusedDeletionKeepsTheLocalRow() {
        server.rpc("v1/checkin/getDirectReports") { users("a") }
        repository.syncDirectReports(0).blockingGet()
        server.rpc("v1/checkin/deleteDirectReports") { JSONObject().put("success", false) }

        // The refusal is the emitted value, not a failed Single, so blockingGet returns it and
        // does not throw.
        val error = repository.deleteDirectReportUser("a").blockingGet()

        assertEquals("Direct report user deletion fail", error?.message)
        assertEquals(listOf("a"), repository.directReportUsers().blockingGet().map { it._id })
    }

    @Test
    fun anExportMailsTheChosenPeoplesLogs() {
        var asked: JSONArray? = null
        server.rpc("v1/checkin/exportReports") { params -> asked = params; JSONObject().put("status", "ok").put("success", true) }

        val result = CheckIODirectReportsExport(repository)
            .execute(listOf("a", "b"), CheckIODirectReportsExportRequest(email = "me@example.com", from = "2026-03-01", to = "2026-03-31"))
            .blockingGet()

        assertEquals("ok", result.status)
        // The first param is the array of chosen user ids and the second is the request object
        // holding the email.
        assertEquals(listOf("a", "b"), (0 until 2).map { asked!!.getJSONArray(0).getString(it) })
        assertEquals("me@example.com", asked!!.getJSONObject(1).getString("email"))
    }

    @Test
    fun nearbyOfficesAreAskedByLongitudeFirstAndMeasuredFromThePosition() {
        var asked: JSONArray? = null
        server.rpc("v1/checkin/nearbyOfficeLocations") { params ->
            asked = params
            // The office's loc is written longitude first (100.5, then 13.7), the same order the
            // request is sent in.
            JSONArray().put(JSONObject().put("_id", "o1").put("title", "HQ").put("radius", 150)
                .put("address", JSONObject().put("loc", JSONArray().put(100.5).put(13.7)).put("street", "1 Main St").put("city", "Bangkok")))
        }

        // The request is built latitude first; the assertions below check that it is sent
        // longitude first.
        val offices = CheckIONearbyLocation(repository).execute(CheckIONearbyLocationRequest(13.7, 100.5)).blockingGet()

        assertEquals(100.5, asked!!.getDouble(0), 0.0)
        assertEquals(13.7, asked!!.getDouble(1), 0.0)
        assertEquals("HQ", offices[0].title)
        // The address is the street and city joined by a comma and a space.
        assertEquals("1 Main St, Bangkok", offices[0].address)
        assertEquals(13.7, offices[0].latitude!!, 0.0)
        assertEquals(150, offices[0].radius)
        // The office sits at the queried position, so the measured distance stays under 1.0.
        assertTrue(offices[0].distance < 1.0)
    }
}
