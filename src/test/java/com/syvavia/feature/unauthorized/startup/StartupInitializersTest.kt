/*
 * Lets the real Application's start run, then checks three things. The first startup component is
 * the secure-debug initializer. Timber holds exactly one SecureDebugTree and one CrashlyticsTree.
 * The time-zone repository lists the same ids as the time_zone_array resource.
 */
package com.syvavia.feature.unauthorized.startup

import com.syvavia.application.Application
import com.syvavia.common.crashlytics.CrashlyticsTree
import com.syvavia.common.debug.SecureDebugTree
import com.syvavia.data.timezone.repository.TimeZoneRepositoryImpl
import com.syvavia.data.timezone.repository.datasource.local.TimeZoneLocalDataStoreImpl
import com.syvavia.eko.R
import com.syvavia.feature.unauthorized.startup.initializer.SecureDebugInitializer
import com.syvavia.start.ScreenText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

/** The app's start runs the initializers in order: secure logging first (crash reporting's tree kept), the time-zone table seeded. */
@RunWith(RobolectricTestRunner::class)
class StartupInitializersTest {
    @Test
    fun appStartPlantsSecureLoggingAndSeedsTimeZones() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Application)
        // The start's work gets time to run before the checks look at its results.
        ScreenText.settle(1000)

        assertTrue(StartupComponentsProvider.first() is SecureDebugInitializer)
        val trees = Timber.forest()
        assertEquals(1, trees.count { it is SecureDebugTree })
        assertEquals(1, trees.count { it is CrashlyticsTree })
        // The size of 2, with one tree of each type, means no other tree was planted and neither
        // was planted twice.
        assertEquals(2, trees.size)

        val zones = TimeZoneRepositoryImpl(TimeZoneLocalDataStoreImpl()).getAvailableTimeZones().blockingFirst()
        val ids = app.resources.getStringArray(R.array.time_zone_array).toSet()
        // The ids are compared as sets, so order and duplicates in either list do not matter.
        assertEquals(ids, zones.map { it.id }.toSet())
    }
}
