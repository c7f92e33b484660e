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
        onTopic("25", "Lunch") { opensAndSends(it) }
    }

    @Test
    fun theTopicShowsItsMessagesHeldByTheServer() {
        ChatBed.clear()
        onTopic("26", "Plans", "earlier 1", "earlier 2") { activity ->
            val list = activity.messageList()
            assertTrue(MainLoop.until { list.adapter!!.itemCount == 2 })
        }
    }

    /** C26: a long press on a message opens the first commit's action dialog; its Copy puts the text on the clipboard. */
    @Test
    fun aLongPressedMessageOffersItsActionsAndCopiesIt() {
        ChatBed.clear()
        onTopic("27", "Notes", "copy me") { activity ->
            val list = activity.messageList()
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
        }
    }

    /** Stores group g[n] and its topic t[n], gives the server the topic's [messages], and opens the thread screen on it. */
    private fun onTopic(n: String, title: String, vararg messages: String, check: (ThreadActivity) -> Unit) {
        messages.forEachIndexed { i, data ->
            ChatBed.server.message(JSONObject().put("_id", "m$n-${i + 1}").put("tid", "t$n").put("gid", "g$n").put("uid", "u2")
                .put("type", "text").put("data", data).put("threadSegment", i + 1).put("created", 1_700_000_000_001 + i))
        }
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g$n")
            r.createObject(ThreadDB::class.java, "t$n").apply { gid = "g$n"; this.title = title }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ThreadActivity::class.java)
            .putExtra(ThreadActivity.EXTRA_THREAD_ID, "t$n")
        val screen = Robolectric.buildActivity(ThreadActivity::class.java, intent).setup()
        try { check(screen.get()) } finally {
            // The shared socket is left closed: a later test's sign-in connects it to its own server.
            screen.pause().stop().destroy()
            RxSocketProvider.getManager().disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        }
    }

    private fun ThreadActivity.messageList(): RecyclerView =
        supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single()
            .chatRoom.findViewById(R.id.view_chat_room_recycler_view)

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
