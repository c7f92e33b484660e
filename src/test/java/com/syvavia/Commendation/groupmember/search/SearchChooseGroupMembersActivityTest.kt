/*
 * Runs the real screens on the Robolectric main loop against a test server whose search handler
 * records its params in asked and replies with two member rows. Each hop reads the next intent the
 * current screen started and builds the next activity from it. The hops go from the chat's more
 * button to the bottom sheet, then the chooser, the search screen and the commendation screen, so
 * the steps must run in this order.
 */
package com.syvavia.Commendation.groupmember.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Commendation.CommendationActivity
import com.syvavia.Commendation.groupmember.ChooseGroupMembersActivity
import com.syvavia.chattest.ChatBed
import com.syvavia.eko.R
import com.syvavia.presentation.chatroom.view.compose.bottomdialog.ComposeViewBottomDialog
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * In a chat of four, the compose bar's thumbs-up opens the member chooser, whose search asks the app server
 * for the chat's members matching the word (SearchContactsGroupLegacyUC); the user is never among them; picking one
 * opens the commendation for them.
 */
@RunWith(RobolectricTestRunner::class)
class SearchChooseGroupMembersActivityTest {

    /**
     * Pairs with HomeBed.start at the top of the test and runs even when an assertion fails.
     */
    @After
    fun tearDown() = HomeBed.stop()

    /**
     * One result row in the shape the search handler returns: an _id, a firstname and a fixed
     * position.
     */
    private fun member(id: String, name: String) = JSONObject().put("_id", id).put("firstname", name).put("position", "Staff")

    @Test
    fun aMemberFoundByTheServerIsOpenedForCommendation() {
        val server = HomeBed.start()
        var asked: JSONArray? = null
        // The handler keeps the raw params so the word and group sent can be checked after the
        // results show; its reply claims a total of 2 with two rows.
        server.rpc("user.searchContactByGroupId") { p ->
            asked = p
            JSONObject().put("total", 2).put("data", JSONArray().put(member("user-1", "Alina")).put(member("u2", "Alice")))
        }
        // The chat's thread id is 62; the group id sent to the search (g62) and the thread id
        // passed to the commendation (t62) both carry it.
        val room = ChatBed.openChat(server, ChatBed.home(), "62", "Team", members = 4)
        val more = room.findViewById<View>(R.id.more_icon)
        // The more button is not enabled at first, so the click waits until the main loop shows it
        // enabled.
        assertTrue(MainLoop.until { more.isEnabled })
        more.performClick()
        // A lambda rather than a value, so the fragment is looked up again on each poll until it
        // has a view.
        val sheet = { room.supportFragmentManager.findFragmentByTag(ComposeViewBottomDialog::class.java.name)?.view as ViewGroup? }
        assertTrue(MainLoop.until { sheet() != null })
        // The thumbs-up entry is found by its label among all the sheet's text views, and the
        // click goes to its parent row.
        sheet()!!.entries().single { it.text == room.getString(R.string.compose_view_bottom_sheet_send_thumbs_up) }
            .let { it.parent as View }.performClick()
        var next = shadowOf(room).nextStartedActivity
        assertEquals(ChooseGroupMembersActivity::class.java.name, next.component!!.className)
        val chooser = Robolectric.buildActivity(ChooseGroupMembersActivity::class.java, next).setup().get()
        assertTrue(shadowOf(chooser).clickMenuItem(1))
        next = shadowOf(chooser).nextStartedActivity
        val search = Robolectric.buildActivity(SearchChooseGroupMembersActivity::class.java, next).setup().get()

        search.searchView.setQuery("ali", false)
        val results = search.findViewById<SearchChooseGroupMembersResultsView>(R.id.contact_search_results_view)
        // The server returns user-1 and u2, but the count reads 1 and position 0 is u2, so one row
        // is left out before counting.
        assertTrue(MainLoop.until { (results.getChildAt(0) as TextView).text == "1" })
        // The first param is the typed word and the second is the group id.
        assertEquals(listOf("ali", "g62"), listOf(asked!!.getString(0), asked!!.getString(1)))
        val list = results.getChildAt(1) as RecyclerView
        // Measured and laid out by hand at 480 by 800 so the first view holder exists; without a
        // layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.contact_layout).performClick()

        next = shadowOf(search).nextStartedActivity
        assertEquals(CommendationActivity::class.java.name, next.component!!.className)
        assertEquals("u2", next.getStringExtra("com.syvavia.eko.USER_ID"))
        assertEquals("t62", next.getStringExtra("com.syvavia.eko.THREAD_ID"))
    }

    /**
     * Flattens a view tree depth first into its text views, so a label is found however deeply it
     * is nested; views that are neither text nor group add nothing.
     */
    private fun View.entries(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).entries() }
        else -> emptyList()
    }
}
