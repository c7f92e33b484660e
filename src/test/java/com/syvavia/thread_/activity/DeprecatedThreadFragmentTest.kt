package com.syvavia.thread_.activity

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chattest.ChatBed
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.thread_.dialog.MessageActionDialogFragment
import com.syvavia.thread_.dialog.MessageActionDialogFragment.Action
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Thread view: a topic opened from home's chat list (a workspace's topic in the thread screen; a chat's in its
 * legacy chat room: DeprecatedThreadFragment with its injected chat room presenter) shows the
 * topic's title and the topic's latest messages from the server, and the floating send button sends the typed text
 * to the topic.
 */
@RunWith(RobolectricTestRunner::class)
class DeprecatedThreadFragmentTest {

    private lateinit var server: AppServer
    private lateinit var home: HomeActivity2

    @Before
    fun setUp() {
        server = HomeBed.start()
        home = ChatBed.home()
    }

    @After
    fun tearDown() = HomeBed.stop()

    @Test
    fun theTopicOpensAndTheSendButtonSendsToIt() {
        val room = ChatBed.openChat(server, home, "25", "Lunch", type = "publicWorkspace")
        assertEquals(ThreadActivity::class.java, room.javaClass)
        val fragment = room.supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single()
        assertEquals("t25", fragment.tid)
        assertEquals("Lunch", fragment.toolbar.title.toString())
        fragment.composeView.messageEditText.setText("hi all")
        val send = fragment.requireView().findViewById<View>(R.id.send_text_fab)!!
        // The topic's chat loads first; until then the button sends nothing.
        assertTrue(MainLoop.until { send.performClick(); server.messages().values.any { it.optString("data") == "hi all" } })
        val sent = server.messages().values.single { it.optString("data") == "hi all" }
        assertEquals(listOf("t25", "g25"), listOf(sent.getString("tid"), sent.getString("gid")))
    }

    @Test
    fun theTopicShowsItsMessagesHeldByTheServer() {
        val list = ChatBed.openChat(server, home, "26", "Plans", "earlier 1", "earlier 2").messageList()
        assertTrue(MainLoop.until { list.adapter!!.itemCount == 2 })
    }

    /** A long press on a message opens the action dialog; its Copy puts the text on the clipboard. */
    @Test
    fun aLongPressedMessageOffersItsActionsAndCopiesIt() {
        val activity = ChatBed.openChat(server, home, "27", "Notes", "copy me")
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

    private fun ThreadActivity.messageList(): RecyclerView =
        supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single()
            .chatRoom.findViewById(R.id.view_chat_room_recycler_view)

    private fun View.lists(): List<ListView> = when (this) {
        is ListView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).lists() }
        else -> emptyList()
    }
}
