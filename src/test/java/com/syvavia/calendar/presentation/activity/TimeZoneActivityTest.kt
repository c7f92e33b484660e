package com.syvavia.calendar.presentation.activity

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.calendar.CalendarContext
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.eko.R
import com.syvavia.testing.CoreTestApp
import com.syvavia.worktest.Calls
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** W31: searching the time zones by name and picking one returns its id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class TimeZoneActivityTest {

    private val calls = Calls()

    private fun listOf(activity: Activity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.activity_time_zone_recycler_view).apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    private fun firstRow(list: RecyclerView): String? {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.widget.TextView>(R.id.item_calendar_time_zone_name)?.text?.toString()
    }

    private fun awaitRows(list: RecyclerView, check: (Int) -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!check(list.adapter!!.itemCount) && System.currentTimeMillis() < until) calls.idle()
    }

    @Test
    fun aZoneFoundByItsCityIsReturned() {
        CalendarContext.init(org.robolectric.RuntimeEnvironment.getApplication())
        val intent = CalendarIntent.TimeZoneIntent(null).withTimeZone(DateTimeZone.forID("Asia/Bangkok"))
        val controller = Robolectric.buildActivity(TimeZoneActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val list = listOf(activity)
        awaitRows(list) { it > 0 }

        activity.findViewById<EditText>(R.id.activity_time_zone_edit_text).setText("new york")
        val until = System.currentTimeMillis() + 10_000
        while (firstRow(list) != "America/New York" && System.currentTimeMillis() < until) calls.idle()
        assertEquals("America/New York", firstRow(list))
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("America/New_York", shadowOf(activity).resultIntent.getStringExtra("EXTRA_TIME_ZONE"))
    }
}
