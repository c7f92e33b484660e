package com.syvavia.thread_.activity

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Models.GroupDB
import com.syvavia.Models.ThreadDB
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatTestApp
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.testing.MainLoop
import com.syvavia.thread_.dialog.MessageActionDialogFragment
import com.syvavia.thread_.dialog.MessageActionDialogFragment.Action
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * C25 thread view: a topic opened in the thread screen (first commit: DeprecatedThreadFragment with its injected
 * chat room presenter) shows the topic's title and the topic's latest messages from the server, and the floating send
 * button sends the typed text to the topic.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class)
class DeprecatedThreadFragmentTest {

    private val sent = CopyOnWriteArrayList<JSONObject>()

    @Test
    fun theTopicOpensAndTheSendButtonSendsToIt() {
        ChatBed.clear()
        ChatBed.keepSentMessages(sent)
        EkoSharedPreferences.myUserId().set("me")
        MainLoop.workManager()
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g25")
            r.createObject(ThreadDB::class.java, "t25").apply { gid = "g25"; title = "Lunch" }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ThreadActivity::class.java)
            .putExtra(ThreadActivity.EXTRA_THREAD_ID, "t25")
        val screen = Robolectric.buildActivity(ThreadActivity::class.java, intent).setup()
        try { opensAndSends(screen.get()) } finally {
            // The shared socket is left closed: a later test's sign-in connects it to its own server.
            screen.pause().stop().destroy()
            RxSocketProvider.getManager().disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        }
    }

    @Test
    fun theTopicShowsItsMessagesHeldByTheServer() {
        ChatBed.clear()
        for (i in 1..2) ChatBed.server.message(JSONObject().put("_id", "m26-$i").put("tid", "t26").put("gid", "g26").put("uid", "u2")
            .put("type", "text").put("data", "earlier $i").put("threadSegment", i).put("created", 1_700_000_000_000 + i))
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g26")
            r.createObject(ThreadDB::class.java, "t26").apply { gid = "g26"; title = "Plans" }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ThreadActivity::class.java)
            .putExtra(ThreadActivity.EXTRA_THREAD_ID, "t26")
        val screen = Robolectric.buildActivity(ThreadActivity::class.java, intent).setup()
        try {
            val fragment = screen.get().supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single()
            val list = fragment.chatRoom.findViewById<RecyclerView>(R.id.view_chat_room_recycler_view)
            assertTrue(MainLoop.until { list.adapter!!.itemCount == 2 })
        } finally {
            screen.pause().stop().destroy()
            RxSocketProvider.getManager().disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        }
    }

    /** C26: a long press on a message opens the first commit's action dialog; its Copy puts the text on the clipboard. */
    @Test
    fun aLongPressedMessageOffersItsActionsAndCopiesIt() {
        ChatBed.clear()
        ChatBed.server.message(JSONObject().put("_id", "m27").put("tid", "t27").put("gid", "g27").put("uid", "u2")
            .put("type", "text").put("data", "copy me").put("threadSegment", 1).put("created", 1_700_000_000_001))
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g27")
            r.createObject(ThreadDB::class.java, "t27").apply { gid = "g27"; title = "Notes" }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ThreadActivity::class.java)
            .putExtra(ThreadActivity.EXTRA_THREAD_ID, "t27")
        val screen = Robolectric.buildActivity(ThreadActivity::class.java, intent).setup()
        try {
            val activity = screen.get()
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single()
            val list = fragment.chatRoom.findViewById<RecyclerView>(R.id.view_chat_room_recycler_view)
            assertTrue(MainLoop.until { list.findViewHolderForAdapterPosition(0) != null })
            list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
            lateinit var dialog: MessageActionDialogFragment
            assertTrue(MainLoop.until {
                (activity.supportFragmentManager.findFragmentByTag(MessageActionDialogFragment.TAG) as? MessageActionDialogFragment)
                    ?.takeIf { it.dialog != null }?.also { dialog = it } != null
            })
            val rows = dialog.dialog!!.window!!.decorView.lists().single()
            assertEquals(Action.REPLY, rows.adapter.getItem(0))
            assertEquals(Action.COPY, rows.adapter.getItem(1))
            shadowOf(rows).performItemClick(1)
            val clipboard = activity.getSystemService(ClipboardManager::class.java)
            assertTrue(MainLoop.until { clipboard.primaryClip?.getItemAt(0)?.text == "copy me" })
        } finally {
            screen.pause().stop().destroy()
            RxSocketProvider.getManager().disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        }
    }

    private fun View.lists(): List<ListView> = when (this) {
        is ListView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).lists() }
        else -> emptyList()
    }

    private fun opensAndSends(activity: ThreadActivity) {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single()
        assertEquals("t25", fragment.tid)
        assertEquals("Lunch", fragment.toolbar.title.toString())

        fragment.composeView.messageEditText.setText("hi all")
        val send = fragment.requireView().findViewById<View>(R.id.send_text_fab)!!
        // The topic's chat loads first; until then the button sends nothing.
        assertTrue(MainLoop.until { send.performClick(); sent.isNotEmpty() })
        assertEquals(listOf(Triple("hi all", "t25", "g25")), sent.map { Triple(it.getString("data"), it.getString("tid"), it.getString("gid")) })
    }
}
