/*
 * Checks the time-zone picker over Realm. InitializeTimeZonesUC stores zone ids through the
 * repository built from TimeZoneDataModule, and GetAvailableTimeZonesUC reads them back.
 * TimeZoneSelectionPresenter turns them into view-model items and tells the view where to scroll.
 * setUp deletes every TimeZoneEntity first, so only the ids written in the test can be listed.
 */
package com.syvavia.presentation.timezone

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.syvavia.App.RealmLogger
import com.syvavia.data.timezone.di.TimeZoneDataModule
import com.syvavia.data.timezone.entity.TimeZoneEntity
import com.syvavia.domain.timezone.getavailabletimezones.GetAvailableTimeZonesUC
import com.syvavia.domain.timezone.initializetimezones.InitializeTimeZonesUC
import com.syvavia.domain.timezone.initializetimezones.InitializeTimeZonesUCRequest
import com.syvavia.worktest.Calls
import com.syvavia.worktest.settle
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Picking a time zone: the stored zones are listed by name, unknown ones dropped, the chosen one marked and shown. */
@RunWith(RobolectricTestRunner::class)
class TimeZoneSelectionPresenterTest {

    private val calls = Calls()
    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread check, and RESUMED makes observers bound to this
        // owner active at once.
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }
    private val repository = TimeZoneDataModule().run { provideRepository(provideLocalDataStore()) }

    @Before
    fun setUp() {
        RealmLogger.getInstance().executeTransaction { it.delete(TimeZoneEntity::class.java) }
    }

    @Test
    fun storedZonesAreListedWithTheChosenOneMarked() {
        // A non-null result from settle() is thrown, so a failed store fails the test;
        // No/Such_Zone is stored but left out of the list.
        InitializeTimeZonesUC(repository).execute(InitializeTimeZonesUCRequest(listOf("Asia/Bangkok", "No/Such_Zone", "America/New_York")))
            .ignoreElements().settle()?.let { throw it }
        // Europe/Paris never appears in the items, so this second initialise adds nothing once
        // zones are stored.
        InitializeTimeZonesUC(repository).execute(InitializeTimeZonesUCRequest(listOf("Europe/Paris")))
            .ignoreElements().settle()?.let { throw it }

        val viewModel = TimeZoneSelectionViewModel()
        val view = object : TimeZoneSelectionContract.View {
            override fun scrollTo(position: Int) = calls.add("scroll $position")
        }
        // The id is passed in lower case yet selects America/New_York, so matching ignores case.
        TimeZoneSelectionPresenter(view, owner, viewModel, GetAvailableTimeZonesUC(repository)).populateTimeZones("america/new_york")

        // 1 is America/New_York's index in the two listed items.
        assertEquals("scroll 1", calls.next())
        val items = viewModel.getItems().get()!!
        assertEquals(listOf("Asia/Bangkok", "America/New_York"), items.map { it.id })
        // The short name is the id with its underscore turned into a space.
        assertEquals("America/New York", items[1].shortName)
        assertEquals(listOf(false, true), items.map { it.isSelected })
    }
}
