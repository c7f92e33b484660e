/*
 * Each test opens home's calendar tab through WorkBed, with the events rpc answering an empty
 * list, then drives real views. The add button shows a dialog whose item picks the event kind, and
 * WorkBed.opened builds the editor the tab started. Results from other screens are handed to the
 * editor by hand with receiveResult, because activities built separately here do not pass results
 * to each other. Server handlers record what was sent, so the test polls until the save arrives.
 */
package com.syvavia.calendar.presentation.fragment

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.syvavia.calendar.R
import com.syvavia.calendar.presentation.activity.CalendarSettingsActivity
import com.syvavia.calendar.presentation.activity.EventActivity
import com.syvavia.calendar.presentation.activity.TimeZoneActivity
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.config.EkoFeature
import com.syvavia.presentation.calendar.CalendarUserPickerActivity
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.worktest.WorkBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The calendar tab of home: its views, the event editor its add button opens, and the editor's time zone. */
@RunWith(RobolectricTestRunner::class)
class CalendarPagerFragmentTest {

    /**
     * Set in setUp before each test, so handlers added inside a test reach the same server.
     */
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = HomeBed.start()
        // An empty events array, so every calendar view loads with nothing in it.
        server.rpc("v3/calendar.getEvents") { JSONArray() }
    }

    /**
     * Pairs with HomeBed.start in setUp.
     */
    @After
    fun tearDown() = WorkBed.stopHome()

    /** The tab, its add button and the kind of event picked: the editor opens on it. */
    private fun addEvent(kind: Int): Pair<CalendarPagerFragment, EventActivity> {
        val calendar = WorkBed.homeTab(EkoFeature.CALENDAR) as CalendarPagerFragment
        calendar.requireView().findViewById<View>(R.id.fragment_calendar_pager_add_floating_action_button).performClick()
        // A short wait lets the dialog show before the latest dialog is read.
        SignInBed.settle(100)
        // kind is a view id inside that dialog, such as the note or conference item.
        ShadowDialog.getLatestDialog().findViewById<View>(kind).performClick()
        return calendar to WorkBed.opened(calendar.requireActivity(), EventActivity::class.java)
    }

    @Test
    fun fourViewsAndAddingANote() {
        val (calendar, _) = addEvent(R.id.bottom_sheet_calendar_note)
        val tabs = calendar.requireView().findViewById<TabLayout>(R.id.fragment_calender_pager_tab_layout)
        // Four tabs, with agenda last at index 3.
        assertEquals(4, tabs.tabCount)
        assertEquals(calendar.getString(R.string.calendar_tab_title_agenda), tabs.getTabAt(3)!!.text)
    }

    @Test
    fun withGoogleSyncOnItsSettingsItemOpensTheCalendarSettings() {
        // The JSON turns the sync flag on; the settings item shows only after that, so the test
        // polls for its visibility.
        val calendar = WorkBed.homeTab(EkoFeature.CALENDAR, JSONObject().put("isGoogleCalendarSyncEnabled", true))
        val home = calendar.requireActivity()
        val toolbar = home.findViewById<Toolbar>(com.syvavia.eko.R.id.toolbar)
        assertTrue(SignInBed.until { toolbar.menu.findItem(R.id.menu_calendar_settings_item)?.isVisible == true })
        toolbar.menu.performIdentifierAction(R.id.menu_calendar_settings_item, 0)
        val settings = WorkBed.opened(home, CalendarSettingsActivity::class.java)
        // The client id extra must equal the app's own resource string.
        assertEquals(home.getString(com.syvavia.eko.R.string.google_auth_client_id), CalendarIntent.SettingsIntent.getClientId(settings.intent))
    }

    @Test
    fun aNewConferenceIsSavedOnTheServer() {
        var sent: JSONObject? = null
        // The reply copies the sent event through toString before adding _id e1, so the captured
        // event stays as sent.
        server.rpc("v3/calendar.createEvent") { params -> sent = params.getJSONObject(0); JSONObject(sent.toString()).put("_id", "e1") }
        val (_, editor) = addEvent(R.id.bottom_sheet_calendar_conference)
        // For a new event the inviter row is hidden and its text has its placeholder filled, so no
        // raw %1 shows.
        assertFalse(editor.findViewById<View>(R.id.view_input_event_inviter).isShown)
        assertFalse(editor.findViewById<TextView>(R.id.view_input_event_inviter_text_view).text.contains("%1"))

        editor.findViewById<EditText>(R.id.view_input_event_title_edit_text).setText("Standup")
        // The done item starts the save, which ends after the click returns, so the next line
        // polls for it.
        shadowOf(editor).clickMenuItem(R.id.menu_event_done_item)

        assertTrue(SignInBed.until { sent != null })
        assertEquals("Standup", sent!!.getString("title"))
    }

    @Test
    fun thePeoplePickerStillAnswersAfterTheScreenTurns() {
        val (_, editor) = addEvent(R.id.bottom_sheet_calendar_conference)
        editor.findViewById<View>(R.id.view_input_event_invitees_add_button).performClick()
        // check fails here with a message before nextStartedActivity could return null.
        check(SignInBed.until { shadowOf(editor).peekNextStartedActivity() != null })
        // recreate rebuilds the picker as a turned screen does; submit must still finish the new
        // instance with RESULT_OK.
        val picker = Robolectric.buildActivity(CalendarUserPickerActivity::class.java, shadowOf(editor).nextStartedActivity).setup().recreate()

        picker.get().findViewById<View>(com.syvavia.eko.R.id.submit).performClick()

        assertTrue(picker.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).resultCode)
        // Torn down by hand, because this controller belongs to no test bed.
        picker.pause().stop().destroy()
    }

    @Test
    fun aZoneFoundByItsCityIsTheEventsZone() {
        val (_, editor) = addEvent(R.id.bottom_sheet_calendar_conference)
        editor.findViewById<View>(R.id.view_input_event_time_zone).performClick()
        val zones = WorkBed.opened(editor, TimeZoneActivity::class.java)
        // The lower-case city name must leave exactly one zone in the list.
        zones.findViewById<EditText>(R.id.activity_time_zone_edit_text).setText("new york")
        val list = zones.findViewById<RecyclerView>(R.id.activity_time_zone_recycler_view)
        // Waits for both one item and a bound view holder at position 0, so the click has a view
        // to hit.
        assertTrue(SignInBed.until { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The zone screen's result intent is passed to the editor by hand.
        shadowOf(editor).receiveResult(zones.intent, Activity.RESULT_OK, shadowOf(zones).resultIntent)

        // The expected text comes from the same TimeZone lookup rather than a fixed string, so it
        // matches the running locale.
        assertEquals(java.util.TimeZone.getTimeZone("America/New_York").displayName,
            editor.findViewById<TextView>(R.id.view_input_event_time_zone_text_view).text.toString())
    }
}
