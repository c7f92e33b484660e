package com.syvavia.feature.unauthorized.startup

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.baidu.mapapi.SDKInitializer
import com.google.android.libraries.places.api.Places
import com.syvavia.feature.unauthorized.startup.initializer.EkoLoginPlatformTokenProvider
import com.syvavia.feature.unauthorized.startup.initializer.MapsInitializer
import com.syvavia.feature.unauthorized.startup.initializer.SeppukuStartupInitializer
import com.syvavia.start.SignInBed
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Start-up initializers of the real Application. */
@RunWith(RobolectricTestRunner::class)
class StartupJobsTest {

    /** Without Play services the map provider is Baidu's (its SDK is set up, Google Places is not). */
    @Test
    fun withoutPlayServicesBaiduMapsAreSetUp() {
        SDKInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        MapsInitializer().initialize(RuntimeEnvironment.getApplication())
        assertTrue(SDKInitializer.isInitialized())
        assertFalse(Places.isInitialized())
    }

    /** The start schedules the self-kill check every 4 hours, once: a later start keeps the schedule. */
    @Test
    fun seppukuCheckIsScheduledEveryFourHours() {
        val app = RuntimeEnvironment.getApplication()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("seppuku").get()
        assertEquals(1, work.size)
        assertFalse(work[0].state.isFinished)
        assertEquals(TimeUnit.HOURS.toMillis(4), work[0].periodicityInfo!!.repeatIntervalMillis)
        SeppukuStartupInitializer().initialize(app)
        assertEquals(listOf(work[0].id), WorkManager.getInstance(app).getWorkInfosForUniqueWork("seppuku").get().map { it.id })
    }

    /** The login platform's bridge to a signed-in account: logged in, the region's address, a fresh token. */
    @Test
    fun loginPlatformSeesTheSignedInAccount() {
        val provider = EkoLoginPlatformTokenProvider()
        val server = SignInBed.start()
        try {
            SignInBed.signIn()
            assertTrue(provider.isLoggedIn())
            assertEquals(server.address(), provider.baseUrl().trimEnd('/'))
            assertEquals("access-1", provider.getAccessToken().blockingGet())
        } finally {
            SignInBed.stop(server)
        }
    }
}
