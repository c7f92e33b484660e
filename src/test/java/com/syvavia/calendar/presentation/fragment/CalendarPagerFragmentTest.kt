package com.syvavia.calendar.presentation.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.syvavia.calendar.CalendarContext
import com.syvavia.calendar.R
import com.syvavia.calendar.presentation.activity.EventActivity
import com.syvavia.standin.AppServer
import com.syvavia.testing.CoreTestApp
import com.syvavia.worktest.Calls
import com.syvavia.worktest.WorkBed
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** W29: the calendar offers its month, week, day and agenda views, and adding opens the event editor for a note. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class CalendarPagerFragmentTest {

    private lateinit var server: AppServer
    private val calls = Calls()

    @Before
    fun setUp() {
        CalendarContext.init(RuntimeEnvironment.getApplication())
        server = WorkBed.start()
        server.rpc("v3/calendar.getEvents") { JSONArray() }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    @Test
    fun fourViewsAndAddingANote() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val fragment = CalendarPagerFragment.builder().build()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        calls.idle()

        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.fragment_calender_pager_tab_layout)
        assertEquals(4, tabs.tabCount)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.calendar_tab_title_agenda), tabs.getTabAt(3)!!.text)

        fragment.requireView().findViewById<View>(R.id.fragment_calendar_pager_add_floating_action_button).performClick()
        calls.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bottom_sheet_calendar_note).performClick()

        assertEquals(EventActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }
}
