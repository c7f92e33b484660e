/*
 * Walks the forward flow through the real home, chat and picker screens, and records the
 * "message.forward" parameters sent to the app server. Both tests share pickFirstChatToForwardTo,
 * which long-presses the first message of chat "30", picks Forward, presses the forward button,
 * and then picks the first chat in MessageForwardingActivity. The tests differ in whether the
 * picked group's thread is already stored locally, or arrives only through the server's
 * group.getById answer. Each test confirms the dialog and expects the picker to finish with the
 * thread id in the request.
 */
package com.syvavia.messageforwarding.model

import android.content.DialogInterface
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Models.GroupDB
import com.syvavia.Models.ThreadDB
import com.syvavia.chattest.ChatBed
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.messageforwarding.view.MessageForwardingActivity
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.thread_.activity.DeprecatedThreadFragment
import com.syvavia.thread_.dialog.MessageActionDialogFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Forward messages: in a chat opened from home's chat list, a long-pressed message's Forward, then the forward
 * button, opens the chat picker; the MessageForwarder forwards to the picked chat through its topic
 * known locally, after the user confirms: the app server gets one "message.forward" with the message and the topic.
 */
@RunWith(RobolectricTestRunner::class)
class MessageForwarderTest {

    /**
     * Stops home after each test, since each test starts its own.
     */
    @After
    fun tearDown() = HomeBed.stop()

    @Test
    fun aConfirmedForwardGoesToThePickedChatsTopic() {
        var forwarded: JSONArray? = null
        // forwarded captures the request parameters; the answer reports success so the flow can
        // finish.
        val server = HomeBed.start().rpc("message.forward") { p -> forwarded = p; JSONObject().put("success", true) }
        val home = ChatBed.home()
        // Stores group g1 and its thread t1, so the topic to forward to is known locally before
        // the picker opens.
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g1").apply { type = "group"; name = "Team" }
            r.createObject(ThreadDB::class.java, "t1").gid = "g1"
        }
        val (picker, confirm) = pickFirstChatToForwardTo(server, home)
        assertTrue(confirm.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("Team"))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The picker closes only after the confirmed forward is sent.
        assertTrue(MainLoop.until { picker.isFinishing })
        // The parameters are an array of message ids, then an array of thread ids: the message of
        // chat "30" and the thread t1 of the picked group.
        assertEquals("[[\"m30-1\"],[\"t1\"]]", forwarded.toString())
    }

    @Test
    fun aChatNotKnownLocallyIsFetchedAndTheScreenWaitsForTheConfirmation() {
        var forwarded: JSONArray? = null
        val server = HomeBed.start().rpc("message.forward") { p -> forwarded = p; JSONObject().put("success", true) }
        // The answer stores thread t2 as a side effect, so the group's topic becomes known only
        // through this fetch.
        server.rpc("group.getById") {
            ChatBed.write { r -> r.createObject(ThreadDB::class.java, "t2").gid = "g2" }
            JSONObject().put("_id", "g2").put("type", "group").put("name", "Crew")
        }
        val home = ChatBed.home()
        // Only the group is stored, without its thread, which makes the forwarder fetch it.
        ChatBed.write { r -> r.createObject(GroupDB::class.java, "g2").apply { type = "group"; name = "Crew" } }
        val (picker, confirm) = pickFirstChatToForwardTo(server, home)
        assertTrue(confirm.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("Crew"))
        // While the confirmation is open after the fetch, the picker must still be running.
        assertFalse(picker.isFinishing)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(MainLoop.until { picker.isFinishing })
        // The thread written by the fetch is the one the message goes to.
        assertEquals("[[\"m30-1\"],[\"t2\"]]", forwarded.toString())
    }

    /** In chat "30", Forward on its message, then the forward button; in the picker, the first chat: the confirmation. */
    private fun pickFirstChatToForwardTo(server: AppServer, home: HomeActivity2): Pair<MessageForwardingActivity, AlertDialog> {
        val room = ChatBed.openChat(server, home, "30", "Notes", "pass it on")
        val fragment = room.supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single()
        val list = fragment.chatRoom.findViewById<RecyclerView>(R.id.view_chat_room_recycler_view)
        // Waits until the chat list has bound its first message.
        assertTrue(MainLoop.until { list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        val dialog = { (room.supportFragmentManager.findFragmentByTag(MessageActionDialogFragment.TAG) as? MessageActionDialogFragment)?.dialog }
        assertTrue(MainLoop.until { dialog() != null })
        // The action dialog's window holds exactly one ListView, the action list.
        val actions = dialog()!!.window!!.decorView.lists().single()
        // Picks the row whose adapter item is FORWARD; single() fails if there is no such row or
        // more than one.
        shadowOf(actions).performItemClick((0 until actions.adapter.count).single { actions.adapter.getItem(it) == MessageActionDialogFragment.Action.FORWARD })
        val forward = fragment.chatRoom.findViewById<android.view.View>(R.id.view_chat_room_forward_button)
        // The forward button appears only once the chat is in forward mode.
        assertTrue(MainLoop.until { forward.isShown })
        forward.performClick()

        // The picker is built from the intent that the chat started for a result.
        val picker = Robolectric.buildActivity(MessageForwardingActivity::class.java, shadowOf(room).nextStartedActivityForResult.intent).setup().get()
        val chats = picker.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // The first row must be the group written by the calling test.
        chats.adapter.getView(0, null, chats).performClick()
        assertTrue(MainLoop.until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        return picker to confirm
    }

    /**
     * Collects every ListView under a view, depth first.
     */
    private fun android.view.View.lists(): List<ListView> = when (this) {
        is ListView -> listOf(this)
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).lists() }
        else -> emptyList()
    }
}
