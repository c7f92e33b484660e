/*
 * Signs a user in through SignInBed, answers group.discoverUnlock with one public hub, hosts
 * ForumListFragment for "public" in a bare AppCompatActivity, and drives the hub row's Follow and
 * Unfollow buttons found by their shown text. The follow and unfollow handlers log each request's
 * first two parameters into a synchronized list, read from the test thread. Unfollow goes through
 * a confirm dialog in the fragment's child fragment manager, and the log shows nothing is sent
 * until its positive button is pressed. The server is stopped in finally so a failed assertion
 * still releases it.
 */
package com.syvavia.unlock.discover.forum

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.syvavia.eko.Fragments.ConfirmDialogFragmentV4
import com.syvavia.eko.R
import com.syvavia.start.ScreenText
import com.syvavia.start.SignInBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The discover tab lists the server's public hubs; Follow follows at once, Unfollow asks first, and the row follows the stored hub. */
@RunWith(RobolectricTestRunner::class)
class DiscoverHubsTest {

    /**
     * Depth-first search for a visible Button with exactly this text; isShown keeps a hidden
     * Follow from matching once Unfollow shows.
     */
    private fun button(view: View, text: String): Button? = when {
        view is Button && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun hubIsFollowedAndUnfollowed() {
        val server = SignInBed.start()
        val hub = JSONObject().put("_id", "hub-1").put("name", "Runners").put("description", "Weekend runs")
            .put("type", "public").put("groupType", 1).put("deleted", false).put("isPartOfGroup", false)
        // One discover entry: the hub object plus an empty leaderboard.
        server.rpc("group.discoverUnlock") { JSONArray().put(JSONObject().put("group", hub).put("leaderboard", JSONArray())) }
        val asked = java.util.Collections.synchronizedList(mutableListOf<String>())
        // Logs e.g. "follow hub-1 user-1" and answers true.
        server.rpc("group.follow") { params -> asked.add("follow " + params.getString(0) + " " + params.getString(1)); true }
        server.rpc("group.unfollow") { params -> asked.add("unfollow " + params.getString(0) + " " + params.getString(1)); true }
        try {
            SignInBed.signIn()
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, ForumListFragment.newInstance("public")).commitNow()
            val follow = host.getString(R.string.discover_follow)
            val unfollow = host.getString(R.string.discover_unfollow)
            // On timeout the message carries the server's call log and the screen text.
            assertTrue(server.calls().toString() + ScreenText.of(host),
                SignInBed.until { "Runners" in ScreenText.of(host) && button(host.window.decorView, follow) != null })

            button(host.window.decorView, follow)!!.performClick()
            assertTrue(SignInBed.until { button(host.window.decorView, unfollow) != null })
            // The follow request carries the hub id, then the signed-in user's id.
            assertEquals(listOf("follow hub-1 user-1"), asked)

            button(host.window.decorView, unfollow)!!.performClick()
            // The confirm dialog is shown from the forum fragment's child fragment manager, so it
            // is looked up there and not in the activity's.
            val forum = host.supportFragmentManager.fragments.first { it is ForumListFragment }
            var confirm: DialogFragment? = null
            // Waits until the dialog fragment has created its dialog, since its buttons exist only
            // then.
            assertTrue(SignInBed.until {
                confirm = forum.childFragmentManager.findFragmentByTag(ConfirmDialogFragmentV4.FRAG_TAG) as DialogFragment?
                confirm?.dialog != null
            })
            assertEquals(1, asked.size) // nothing sent before the answer
            (confirm!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // After the confirmed unfollow the row turns back to Follow.
            assertTrue(SignInBed.until { button(host.window.decorView, follow) != null })
            assertEquals("unfollow hub-1 user-1", asked.last())
        } finally {
            SignInBed.stop(server)
        }
    }
}
