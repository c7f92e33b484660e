/*
 * Drives home's recent chats screen from start to finish. It puts a remote-config JSON in a system
 * property and starts HomeBed, then opens the create sheet through the list's button and checks
 * which rows show, their sizes and their words. It then clicks the chat and calendar rows and
 * checks what each one starts. The property is JVM-wide, so it is cleared in the finally block
 * together with HomeBed.stop(), even when an assertion fails.
 */
package com.syvavia.recents.view

import android.view.View
import com.syvavia.eko.R
import com.syvavia.eko.intent.NewDirectMessageIntent
import com.syvavia.presentation.home.recent.pager.fragment.RecentsListFragment
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Create menu: home's recent chats list's create button opens CreateChatSheetDialogFragment,
 * which shows the entries the feature configuration turns on, each a row with its word; "chat" starts a new direct
 * chat, "calendar" opens the calendar sheet.
 */
@RunWith(RobolectricTestRunner::class)
class CreateChatSheetDialogFragmentTest {

    @Test
    fun theListsCreateButtonOpensTheMenuOfTheTurnedOnEntries() {
        // One enabled object turns on both the task and calendar features, while jitsi is turned
        // on through its settings' displayCreateMenu flag.
        val on = JSONObject().put("enabled", true)
        System.setProperty("syvavia.remoteconfig.json", JSONObject().put("com.syvavia.task", on).put("com.syvavia.calendar", on)
            .put("com.syvavia.jitsi", JSONObject().put("settings", JSONObject().put("displayCreateMenu", true))).toString())
        HomeBed.start()
        try {
            val home = HomeBed.home()
            val recents = home.supportFragmentManager.fragments.filterIsInstance<RecentFragment>().single()
            // open() is reused for the second click. Each call waits for the list fragment's view,
            // clicks create, and waits for the sheet found by its class-name tag.
            fun open(): View {
                val list = { recents.childFragmentManager.fragments.filterIsInstance<RecentsListFragment>().singleOrNull()?.view }
                assertTrue(MainLoop.until { list() != null })
                list()!!.findViewById<View>(R.id.createButton).performClick()
                val sheet = { recents.childFragmentManager.findFragmentByTag(CreateChatSheetDialogFragment::class.java.name) as CreateChatSheetDialogFragment? }
                // The wait needs both a showing dialog and a chat row whose height is above zero,
                // so the height checks below run on laid-out views.
                assertTrue(MainLoop.until { sheet()?.dialog?.isShowing == true && sheet()!!.dialog!!.findViewById<View>(R.id.chatSheet).height > 0 })
                return sheet()!!.dialog!!.window!!.decorView
            }
            val content = open()
            // Each expected row id is paired with the string resource that row must display.
            val rows = mapOf(R.id.chatSheet to R.string.chat_tabbar, R.id.taskSheet to R.string.task_tab_menu,
                R.id.calendarSheet to R.string.general_calendar, R.id.conferenceSheet to R.string.profile_conference)
            rows.forEach { (id, word) ->
                val row = content.findViewById<View>(id)
                assertEquals(View.VISIBLE, row.visibility)
                // A row must be at least 1 pixel tall and shorter than a quarter of the decor
                // view. For example, with a 2000-pixel window a row must be 1 to 499 pixels tall.
                assertTrue(row.height in 1 until content.height / 4)
                assertNotNull(com.syvavia.chatsdk.ChatTab.find(row, home.getString(word)))
            }
            // Rows for features the configuration leaves off must be GONE, not merely invisible.
            assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(R.id.worfklowSheet, R.id.formSheet, R.id.card_sheet)
                .map { content.findViewById<View>(it).visibility })

            content.findViewById<View>(R.id.chatSheet).performClick()
            // generateSequence drains every activity started so far, and last() takes the newest.
            // If nothing was started, last() throws.
            assertEquals(NewDirectMessageIntent.ACTION_NEW_DIRECT_MESSAGE, generateSequence { shadowOf(home).nextStartedActivity }.last().action)
            open().findViewById<View>(R.id.calendarSheet).performClick()
            // The calendar row is checked only by a fragment with that tag appearing in the
            // recents child fragment manager.
            assertTrue(MainLoop.until { recents.childFragmentManager.findFragmentByTag("CalendarBottomSheetDialogFragment") != null })
        } finally {
            System.clearProperty("syvavia.remoteconfig.json")
            HomeBed.stop()
        }
    }
}
