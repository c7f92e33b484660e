package com.syvavia.recents.view

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.syvavia.config.EkoConfig
import com.syvavia.eko.R
import com.syvavia.eko.intent.NewDirectMessageIntent
import com.syvavia.testing.CoreTestApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * C22 create menu: the first commit's CreateChatSheetDialogFragment shows the entries the feature configuration
 * turns on (and broadcast when the builder says so); "chat" starts a new direct chat, "calendar" opens the
 * calendar sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class)
class CreateChatSheetDialogFragmentTest {

    @Test
    fun entriesFollowTheFeaturesAndOpenTheirScreens() {
        val on = JSONObject().put("enabled", true)
        val config = JSONObject().put("com.syvavia.task", on).put("com.syvavia.calendar", on)
            .put("com.syvavia.jitsi", JSONObject().put("settings", JSONObject().put("displayCreateMenu", true)))
        RuntimeEnvironment.getApplication().getSharedPreferences(EkoConfig.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(EkoConfig.ACTIVE_CONFIG, config.toString()).commit()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = CreateChatSheetDialogFragment.builder().showBroadcast(true).build().show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val content = sheet.dialog!!.window!!.decorView
        fun shown(id: Int) = content.findViewById<View>(id)!!.visibility == View.VISIBLE
        assertEquals(listOf(true, true, true, true, false, false, false),
            listOf(R.id.taskSheet, R.id.calendarSheet, R.id.conferenceSheet, R.id.broadcastSheet, R.id.worfklowSheet,
                R.id.formSheet, R.id.card_sheet).map(::shown))

        content.findViewById<View>(R.id.chatSheet)!!.performClick()
        assertEquals(NewDirectMessageIntent.ACTION_NEW_DIRECT_MESSAGE, shadowOf(activity).nextStartedActivity.action)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag(CreateChatSheetDialogFragment::class.java.name) == null)

        val again = CreateChatSheetDialogFragment.builder().build().show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, again.dialog!!.window!!.decorView.findViewById<View>(R.id.broadcastSheet)!!.visibility)
        again.dialog!!.window!!.decorView.findViewById<View>(R.id.calendarSheet)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("CalendarBottomSheetDialogFragment"))
    }
}
