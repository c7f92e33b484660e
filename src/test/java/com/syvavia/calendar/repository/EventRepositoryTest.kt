package com.syvavia.calendar.repository

import com.syvavia.calendar.CalendarContext
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.repository.datastore.local.EventLocalDataStoreImpl
import com.syvavia.calendar.repository.datastore.remote.EventRemoteDataStoreImpl
import com.syvavia.standin.AppServer
import com.syvavia.testing.CoreTestApp
import com.syvavia.worktest.WorkBed
import com.syvavia.worktest.settle
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** W30: an event made on the calendar is stored here and on the server, and taken back when the server refuses it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class EventRepositoryTest {

    private lateinit var server: AppServer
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

    private fun stored(id: String): List<EventEntity> = local.getEventById(id).take(300, TimeUnit.MILLISECONDS).toList().settle()

    @Test
    fun aNewEventGetsTheServersId() {
        var sentTitle: String? = null
        server.rpc("v3/calendar.createEvent") { params ->
            val event = params.getJSONObject(0)
            sentTitle = event.optString("title")
            JSONObject(event.toString()).put("_id", "e1")
        }
        val builder = EventEntity.Builder().title("Standup")

        repository.createEvent(builder).settle()?.let { throw it }

        assertEquals("Standup", sentTitle)
        val event = local.getEventByEventIdAsMaybe("e1").toSingle().settle()
        assertEquals("Standup", event.title)
    }

    @Test
    fun aRefusedEventIsTakenBack() {
        server.rpc("v3/calendar.createEvent") { throw AppServer.RpcError(400, "no") }
        val builder = EventEntity.Builder().id("local-1").title("Secret")

        assertNotNull(repository.createEvent(builder).settle())

        assertTrue(stored("local-1").isEmpty())
    }
}
