/*
 * Runs the share-to-chat flow from start to end. A text/plain share intent is resolved through the
 * package manager to the activity that declares it. That activity lists the stored chats, and
 * tapping a chat opens a thread picker filled from the thread.getForSharingIn reply. Picking a
 * thread posts the shared text into it and starts the thread screen. The second test covers the
 * signed-out case, where the screen shows its error view asking the user to log in.
 */
package com.syvavia.presentation.share.group.activity

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvavia.Models.GroupDB
import com.syvavia.chattest.ChatBed
import com.syvavia.eko.R
import com.syvavia.network.SignedInBed
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.worktest.WorkBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Another app's share: the activity that takes it lists the chats; once signed in, the picked chat's thread gets it. */
@RunWith(RobolectricTestRunner::class)
class BaseShareInGroupActivityTest {

    /** Text shared from another app, to the activity the system picks for it. */
    private fun share(): ShareInGroupActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")
        // single() fails the test unless exactly one activity accepts a text/plain ACTION_SEND, so
        // the manifest's share target is checked too.
        val target = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        // An explicit class name makes buildActivity launch the resolved activity with the same
        // action, type and extra the system would deliver.
        intent.setClassName(target.packageName, target.name)
        return Robolectric.buildActivity(ShareInGroupActivity::class.java, intent).setup().get()
    }

    @Test
    fun sharedTextGoesIntoThePickedChatsThread() {
        val server = HomeBed.start()
        try {
            // The reply holds one thread, t1 of chat g1, so row 0 of the picker dialog is t1.
            server.rpc("thread.getForSharingIn") {
                JSONObject().put("threads", JSONArray().put(JSONObject().put("_id", "t1").put("gid", "g1").put("title", "General")))
            }
            ChatBed.home()
            // the chat as the chat list syncs it
            ChatBed.write { it.createObject(GroupDB::class.java, "g1").apply { type = "group"; name = "Team"; isPartOfGroup = true } }
            val activity = share()
            val chats = activity.findViewById<ListView>(R.id.share_in_group_list)
            // The list fills asynchronously from Realm; until polls for it, and assertTrue fails
            // the test if it never fills.
            assertTrue(SignInBed.until { chats.childCount > 0 })
            chats.getChildAt(0).performClick()
            // A lambda, so each call looks the fragment up again; it returns null until the picker
            // has been added.
            val picker = { activity.supportFragmentManager.findFragmentByTag("ShareInThreadListDialogFragment") as DialogFragment? }
            assertTrue(SignInBed.until { picker()?.dialog != null })
            val dialog = picker()!!.dialog as AlertDialog
            assertTrue(SignInBed.until { dialog.listView.adapter.count > 0 })
            // performItemClick needs a row view, so the adapter builds the view for position 0.
            dialog.listView.performItemClick(dialog.listView.adapter.getView(0, null, dialog.listView), 0, 0)

            // Any message record on the server with tid t1 and data hello passes.
            assertTrue(SignInBed.until { server.messages().values.any { it.optString("tid") == "t1" && it.optString("data") == "hello" } })
            assertEquals("t1", shadowOf(activity).nextStartedActivity.getStringExtra("com.syvavia.eko.THREAD_ID"))
        } finally {
            // finally stops the home server even when an assertion fails.
            WorkBed.stopHome()
        }
    }

    @Test
    fun withoutSignInTheScreenAsksToLogIn() {
        // Sign-out happens before share() so that the activity's setup finds no user.
        SignedInBed.signOut()
        val activity = share()
        assertEquals(View.VISIBLE, activity.errorView.visibility)
        assertTrue(activity.emptyStateTextView.text.startsWith("Please log in"))
    }
}
