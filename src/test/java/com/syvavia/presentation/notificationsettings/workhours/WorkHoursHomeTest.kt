/*
 * Drives the notification work-hours screen the way a user reaches it, from home's settings tab.
 * The server's getWorkHoursSettings returns enabled hours: monday, 09:00 to 17:00, zone
 * Asia/Bangkok. Its updateWorkHoursSettings keeps its first param in saved and echoes it back. The
 * form is read by child position: rows 0 and 2 hold the start time and time zone values, child 3
 * is the week list and child 4 the save button. Several tests recreate an activity, as a rotation
 * does. They check that delete still works, that the form's observable fields are not bound twice,
 * and that the time zone list is not added twice.
 */
package com.syvavia.presentation.notificationsettings.workhours

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.eko.R
import com.syvavia.presentation.timezone.TimeZoneSelectionActivity
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.worktest.WorkBed
import com.syvavia.worktest.withText
import org.joda.time.DateTimeZone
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

/** The work hours of notifications, opened from home's settings tab, and the time zone picked there. */
@RunWith(RobolectricTestRunner::class)
class WorkHoursHomeTest {

    private lateinit var server: AppServer
    /**
     * The last object sent to updateWorkHoursSettings; it stays null until a save or delete
     * reaches the server.
     */
    private var saved: JSONObject? = null

    @Before
    fun setUp() {
        server = HomeBed.start()
        server.rpc("workHours.getWorkHoursSettings") {
            JSONObject().put("enabled", true).put("workDays", JSONArray().put("monday"))
                .put("workTimeStart", "09:00").put("workTimeEnd", "17:00").put("timezone", "Asia/Bangkok")
        }
        // Answers with the same object it received.
        server.rpc("workHours.updateWorkHoursSettings") { p -> saved = p.getJSONObject(0); saved }
    }

    @After
    fun tearDown() = WorkBed.stopHome()

    /**
     * Opens WorkHoursActivity from the settings entry with this title.
     */
    private fun workHours() = WorkBed.settingsEntry(R.string.work_hours_title, WorkHoursActivity::class.java)

    /** The form's views in order: its rows' values, then the days and the save button. */
    private fun Activity.form() = (findViewById<android.view.ViewGroup>(R.id.frame_layout).getChildAt(0) as android.view.ViewGroup)

    /**
     * Each row is a group whose second child is the value text. The tests use index 0 as the start
     * time and 2 as the time zone.
     */
    private fun Activity.row(index: Int) = (form().getChildAt(index) as android.view.ViewGroup).getChildAt(1) as TextView

    @Test
    fun theServersHoursAreShownAndSavedBack() {
        val screen = workHours()
        // The time zone row gets its text once the server's hours are loaded, so its text serves
        // as the loaded signal.
        assertTrue(SignInBed.until { screen.row(2).text.isNotEmpty() })
        // Seven rows, one per weekday.
        assertTrue("the week shows", SignInBed.until { (screen.form().getChildAt(3) as RecyclerView).childCount == 7 })
        val delete = screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_delete).actionView!!
        // Checks that the delete icon is laid out and drawn, not only present in the menu.
        assertTrue("the delete button shows", delete.isShown && delete.height > 0 && delete.findViewById<ImageView>(R.id.perform_log_icon).drawable != null)
        val save = screen.form().getChildAt(4) as Button
        screen.row(0).performClick()
        // -1 is DialogInterface.BUTTON_POSITIVE, which confirms 8:30 as the new start time.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().let { (it as android.app.TimePickerDialog).updateTime(8, 30); it.getButton(-1).performClick() }
        // Save is expected to become enabled after the start time changes.
        assertTrue(SignInBed.until { save.isEnabled })
        save.performClick()
        assertTrue(SignInBed.until { saved != null })
        // The start time is sent as HH:mm, so 8 and 30 become 08:30.
        assertEquals("08:30", saved!!.getString("workTimeStart"))
    }

    @Test
    fun aPickedTimeZoneIsShownInTheForm() {
        val screen = workHours()
        assertTrue(SignInBed.until { screen.row(2).text.isNotEmpty() })
        screen.row(2).performClick()
        val zones = WorkBed.opened(screen, TimeZoneSelectionActivity::class.java)
        val list = zones.findViewById<RecyclerView>(R.id.list_time_zones)
        assertTrue(SignInBed.until { list.childCount > 0 })
        // Picks the first zone. Which zone it is does not matter, since the expected text is
        // derived from the result intent.
        list.getChildAt(0).findViewById<android.view.View>(R.id.button_select).performClick()
        assertTrue(zones.isFinishing)
        // Robolectric does not deliver the activity result by itself, so the test hands it to the
        // work-hours screen.
        shadowOf(screen).receiveResult(zones.intent, Activity.RESULT_OK, shadowOf(zones).resultIntent)
        val zone = shadowOf(zones).resultIntent.getStringExtra(TimeZoneSelectionActivity.SELECTED_TIME_ZONE)!!
        // The expected text is Joda's name for the zone at the current time, so a zone with
        // daylight saving is compared with the name in effect now.
        assertTrue(SignInBed.until { screen.row(2).text == DateTimeZone.forID(zone).getName(System.currentTimeMillis()) })
    }

    @Test
    fun afterARotationTheDeleteButtonStillTurnsTheHoursOff() {
        // Goes through home's settings tab instead of launching the screen directly, so the intent
        // used is the one the app builds.
        val settings = WorkBed.homeTab(com.syvavia.config.EkoFeature.SETTINGS)
        (settings.requireView().withText(settings.getString(R.string.work_hours_title)).parent as android.view.View).performClick()
        // Builds the activity from the intent that the settings tab started, and brings it to
        // resumed with setup().
        val controller = Robolectric.buildActivity(WorkHoursActivity::class.java, shadowOf(settings.requireActivity()).nextStartedActivity).setup()
        try {
            // recreate() destroys and rebuilds the activity as a configuration change does, and
            // the rebuilt one is the one tested.
            val screen = controller.recreate().get()
            assertTrue(SignInBed.until { screen.row(2).text.isNotEmpty() })
            screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_delete).actionView!!.performClick()
            assertTrue(SignInBed.until { saved != null })
            // Delete goes out as an update with enabled false.
            assertFalse(saved!!.getBoolean("enabled"))
        } finally {
            // Runs in finally so a failed assertion still tears the activity down.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun aRotationLeavesTheOldFormUnbound() {
        val settings = WorkBed.homeTab(com.syvavia.config.EkoFeature.SETTINGS)
        (settings.requireView().withText(settings.getString(R.string.work_hours_title)).parent as android.view.View).performClick()
        val controller = Robolectric.buildActivity(WorkHoursActivity::class.java, shadowOf(settings.requireActivity()).nextStartedActivity).setup()
        try {
            // The view model is scoped to the fragment in frame_layout and survives recreate, so
            // the same observable fields are checked before and after.
            val form = androidx.lifecycle.ViewModelProvider(controller.get().supportFragmentManager.findFragmentById(R.id.frame_layout)!!)[WorkHoursViewModel::class.java]
            // mCallbacks is BaseObservable's private registry of property listeners; it is read by
            // reflection to count them.
            val registry = androidx.databinding.BaseObservable::class.java.getDeclaredField("mCallbacks").apply { isAccessible = true }
            val callbacks = { (registry.get(form.startWorkingTime) as androidx.databinding.PropertyChangeRegistry).copyCallbacks().size }
            // Counted while one form is shown. After recreate the old form's bindings must be
            // gone, so the count must not grow.
            val before = callbacks()
            controller.recreate()
            assertEquals("the start time is bound to the shown form alone", before, callbacks())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun theTimeZoneListShowsOnceAfterARotation() {
        val screen = workHours()
        assertTrue(SignInBed.until { screen.row(2).text.isNotEmpty() })
        screen.row(2).performClick()
        val controller = Robolectric.buildActivity(TimeZoneSelectionActivity::class.java, shadowOf(screen).nextStartedActivity).setup()
        try {
            val zones = controller.recreate().get()
            // Lets pending fragment work run first, so a second list added after recreation would
            // be counted.
            SignInBed.settle(300)
            // frame_layout holds one child, so the list fragment was not added again after
            // recreate.
            assertEquals(1, zones.findViewById<android.view.ViewGroup>(R.id.frame_layout).childCount)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
