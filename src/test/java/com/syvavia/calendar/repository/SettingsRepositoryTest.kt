/*
 * A SettingsRepository joins a real local store and a remote store that calls the test server.
 * Each call runs to its end with settle, which gives back an error or null. The ?.let { throw it }
 * pattern rethrows that error, so a failed step fails the test where it happens.
 */
package com.syvavia.calendar.repository

import com.syvavia.calendar.CalendarContext
import com.syvavia.calendar.repository.datastore.local.SettingsLocalDataStoreImpl
import com.syvavia.calendar.repository.datastore.remote.SettingsRemoteDataStoreImpl
import com.syvavia.standin.AppServer
import com.syvavia.worktest.WorkBed
import com.syvavia.worktest.settle
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Google Calendar sync: turned on with the server auth code, read back, and kept on when turning off fails. */
@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {

    private lateinit var server: AppServer
    private lateinit var repository: SettingsRepository
    /**
     * A field, so a test can set sync state straight into the local store without the server.
     */
    private val local = SettingsLocalDataStoreImpl()

    @Before
    fun setUp() {
        CalendarContext.init(RuntimeEnvironment.getApplication())
        server = WorkBed.start()
        repository = SettingsRepository(local, SettingsRemoteDataStoreImpl())
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    @Test
    fun syncIsTurnedOnWithTheAuthCodeAndReadBack() {
        var code: String? = null
        // Records the first param, which must be the auth code.
        server.rpc("v3/calendar.enableGoogleCalendarSync") { params -> code = params.getString(0); JSONObject() }
        server.rpc("v3/calendar.isGoogleCalendarSyncEnabled") {
            JSONObject().put("isGoogleCalendarSyncEnabled", true).put("emailGoogleCalendarSync", "ann@example.com")
        }

        repository.enableGoogleSync("code-1", "ann@example.com").settle()?.let { throw it }

        assertEquals("code-1", code)
        val seen = repository.isGoogleSyncEnabled().toList().settle()
        // Reading back emits two values; both must report sync on, and the email is read from the
        // later one.
        assertEquals(listOf(true, true), seen.map { it.isGoogleSyncEnabled })
        assertEquals("ann@example.com", seen.last().email)
    }

    @Test
    fun aRefusedTurnOffKeepsSyncOn() {
        // Sync is set on locally first, so the refused turn-off has a state to keep.
        local.enableGoogleSync("ann@example.com").settle()?.let { throw it }
        server.rpc("v3/calendar.disableGoogleCalendarSync") { throw AppServer.RpcError(500, "down") }

        // The 500 returns as an error, and the local flag still reads true afterwards.
        assertNotNull(repository.disableGoogleSync().settle())
        assertEquals(true, local.isGoogleSyncEnabled().settle().isGoogleSyncEnabled)
    }
}
