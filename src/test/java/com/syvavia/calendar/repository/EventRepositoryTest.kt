/*
 * Builds an EventRepository over a real local store and a remote store that calls the test server,
 * with CalendarContext set up from the application before either is used. Each test sets an rpc
 * handler, runs one call to its end with settle and reads the local store back through stored. For
 * calls that end without a value, settle gives back the error, and the tests expect null on
 * success.
 */
package com.syvavia.calendar.repository

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.syvavia.calendar.CalendarContext
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.repository.datastore.local.EventLocalDataStoreImpl
import com.syvavia.calendar.repository.datastore.remote.EventRemoteDataStoreImpl
import com.syvavia.standin.AppServer
import com.syvavia.worktest.WorkBed
import com.syvavia.worktest.settle
import org.joda.time.DateTime
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** Rule (saving from the editor: CalendarPagerFragmentTest): an event the server refuses is taken back. */
@RunWith(RobolectricTestRunner::class)
class EventRepositoryTest {

    private lateinit var server: AppServer
    /**
     * Shared by the repository and stored, so the test reads exactly what the repository wrote.
     */
    private val local = EventLocalDataStoreImpl()
    private lateinit var repository: EventRepository

    @Before
    fun setUp() {
        CalendarContext.init(RuntimeEnvironment.getApplication())
        server = WorkBed.start()
        repository = EventRepository(local, EventRemoteDataStoreImpl())
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    /**
     * getEventById is cut off after 300 ms and the items emitted so far are collected, so a stream
     * that does not complete still returns.
     */
    private fun stored(id: String): List<EventEntity> = local.getEventById(id).take(300, TimeUnit.MILLISECONDS).toList().settle()

    @Test
    fun aRefusedEventIsTakenBack() {
        // Every create is refused with a 400.
        server.rpc("v3/calendar.createEvent") { throw AppServer.RpcError(400, "no") }
        val builder = EventEntity.Builder().id("local-1").title("Secret")

        // The refusal comes back as an error, and afterwards no row with the local id is left.
        assertNotNull(repository.createEvent(builder).settle())

        assertTrue(stored("local-1").isEmpty())
    }

    @Test
    fun anUpdateWithANullFieldStillChangesTheOthers() {
        local.insertOrUpdateEvent(EventEntity.Builder().id("local-2").eventId("e2").title("Old").room("A").build()).settle()
        // room is sent as JSON null alongside a new title.
        val update = JsonObject().apply { addProperty("_id", "e2"); addProperty("title", "New"); add("room", JsonNull.INSTANCE) }

        assertNull(repository.updateLocalEvent(update).settle())

        // The last emission is the current row, which must carry the new title.
        assertEquals("New", stored("local-2").last().title)
    }

    @Test
    fun aFailedFetchOfAWeekIsReportedAndTheNextIsAnswered() { // the calendar's weeks load through this fetch
        var down = true
        // The handler reads down on each call, so flipping it makes the same rpc succeed.
        server.rpc("v3/calendar.getEvents") { if (down) throw AppServer.RpcError(500, "down") else JSONArray() }
        val start = DateTime(2026, 1, 5, 0, 0)
        val remote = EventRemoteDataStoreImpl()

        // ignoreElement keeps only the outcome, so the failure is what settle returns.
        val failed = remote.fetchPartialEvents(start, start.plusDays(7)).ignoreElement().settle()
        // An AssertionError does not count, so only an error that came from the fetch passes.
        assertTrue(failed.toString(), failed != null && failed !is AssertionError)
        down = false
        // With the server back, the same week's fetch returns an empty result, so one failure does
        // not block the next fetch.
        assertEquals(0, remote.fetchPartialEvents(start, start.plusDays(7)).settle().size())
    }
}
