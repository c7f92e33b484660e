/*
 * Enables discover through a system property, starts home and answers the server's discover,
 * topic, poll, vote and delete calls, each handler keeping what it was sent. The test opens the
 * unlock tab, taps the followed hub's row and builds ForumActivity from the intent that tap
 * started. It then waits for the poll topic's options, votes by tapping one, and opens the second
 * topic's options dialog to delete it. Waits poll with SignInBed.until, and the property and home
 * are cleared in finally so later tests don't inherit them.
 */
package com.syvavia.unlock.topic.usecase

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.syvavia.eko.R
import com.syvavia.start.HomeBed
import com.syvavia.start.ScreenText
import com.syvavia.start.SignInBed
import com.syvavia.unlock.forum.ForumActivity
import com.syvavia.unlock.topic.recylerviewAdapter.UnlockTopicDialogFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A followed hub's forum (Discover's hub list) lists its topics; a poll topic's poll is loaded and a tap on an
 * answer votes (counted on the device); a topic's options open the topic dialog, whose Delete deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class TopicPollTest {

    /**
     * Depth-first search for a visible TextView whose text matches exactly.
     */
    private fun shown(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * A topic in hub-1 with the given author uid; the options dialog depends on that author.
     */
    private fun topic(id: String, title: String, type: String, uid: String) = JSONObject().put("_id", id).put("gid", "hub-1")
        .put("title", title).put("type", type).put("uid", uid).put("deleted", false)

    @Test
    fun aPollIsVotedAndATopicDeletedInTheHubsForum() {
        System.setProperty("syvavia.remoteconfig.json", JSONObject().put("com.syvavia.discover", JSONObject().put("enabled", true)).toString())
        val server = HomeBed.start()
        val hub = JSONObject().put("_id", "hub-1").put("name", "Runners").put("type", "public").put("groupType", 1)
            .put("deleted", false).put("isPartOfGroup", true)
        server.rpc("group.discoverUnlock") { JSONArray().put(JSONObject().put("group", hub).put("leaderboard", JSONArray())) }
        // Two topics: a poll by user-1 and a question by user-9.
        server.rpc("thread.query") { JSONArray().put(topic("t-1", "Lunch", "unlockPoll", "user-1")).put(topic("t-2", "Route", "unlockQuestion", "user-9")) }
        var pollOf = ""
        // Records the topic the poll is asked for; the poll has two options with 4 and 1 votes,
        // none voted yet.
        server.rpc("poll.get") { params ->
            pollOf = params.getString(0)
            JSONObject().put("_id", "poll-1").put("tid", params.getString(0)).put("question", "Lunch?").put("options", JSONArray()
                .put(JSONObject().put("_id", "o-1").put("text", "Soup").put("votes", 4).put("voted", false))
                .put(JSONObject().put("_id", "o-2").put("text", "Rice").put("votes", 1).put("voted", false)))
        }
        var vote: JSONArray? = null
        // Keeps the vote parameters and answers with a small object.
        server.rpc("poll.vote") { params -> vote = params; JSONObject().put("_id", "commendation-1") }
        var deleted = ""
        // Records the deleted topic id and answers with the topic marked deleted.
        server.rpc("thread.delete") { params -> deleted = params.getString(0); topic("t-2", "Route", "unlockQuestion", "user-9").put("deleted", true) }
        try {
            val home = HomeBed.home()
            val pager = home.findViewById<ViewPager>(R.id.pager)
            pager.currentItem = (0 until pager.adapter!!.count).single { pager.adapter!!.getPageTitle(it) == home.getString(R.string.unlock_title) }
            assertTrue(SignInBed.until { shown(home.window.decorView, "Runners") != null })
            (shown(home.window.decorView, "Runners")!!.parent as View).performClick()
            // The last activity started is the forum, opened for hub-1.
            val toForum = generateSequence { shadowOf(home).nextStartedActivity }.last()
            assertEquals("hub-1", toForum.getStringExtra(ForumActivity.GROUP_ID))
            val forum = Robolectric.buildActivity(ForumActivity::class.java, toForum).setup().get()
            // An option shown as "Soup (4)" means the poll was fetched and drawn with its counts.
            assertTrue(ScreenText.of(forum), SignInBed.until { shown(forum.window.decorView, "Soup (4)") != null })
            assertEquals("t-1", pollOf) // a poll is asked for by its topic

            shown(forum.window.decorView, "Soup (4)")!!.performClick()
            // The count goes from 4 to 5 and gets a check mark on the device after the vote.
            assertTrue(SignInBed.until { shown(forum.window.decorView, "Soup (5) \u2713") != null })
            // Vote parameters: the poll id, then an array of chosen option ids.
            assertEquals("poll-1", vote!!.getString(0))
            assertEquals("o-1", vote!!.getJSONArray(1).getString(0))

            val route = shown(forum.window.decorView, "Route")!!.parent as ViewGroup
            // The child at index 1 of the title's parent opens the topic's options.
            route.getChildAt(1).performClick()
            var dialog: DialogFragment? = null
            // Waits until the dialog fragment has its view, since the option list lives there.
            assertTrue(SignInBed.until {
                dialog = forum.supportFragmentManager.findFragmentByTag(UnlockTopicDialogFragment.TAG) as DialogFragment?
                dialog?.view != null
            })
            val options = dialog!!.requireView().findViewById<ListView>(R.id.list_view)
            assertEquals(listOf("Delete"), (0 until options.adapter.count).map { options.adapter.getItem(it) }) // not the user's topic
            // Clicks the first option, Delete, with no row view.
            options.performItemClick(null, 0, 0)
            // Done once the server got the delete for t-2 and the Route row is gone from the
            // forum.
            assertTrue(SignInBed.until { deleted == "t-2" && shown(forum.window.decorView, "Route") == null })
        } finally {
            System.clearProperty("syvavia.remoteconfig.json")
            HomeBed.stop()
        }
    }
}
