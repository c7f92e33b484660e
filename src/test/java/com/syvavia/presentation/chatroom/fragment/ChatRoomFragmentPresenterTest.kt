package com.syvavia.presentation.chatroom.fragment

import android.view.View
import com.syvavia.chattest.ChatBed
import com.syvavia.data.messagedraft.MessageDraft
import com.syvavia.eko.R
import com.syvavia.presentation.chatroom.activity.ChatRoomActivityV2
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.thread_.activity.DeprecatedThreadFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Legacy chat room: a group chat's row on home's chat list opens its legacy chat room (ChatRoomActivityV2 hosting
 * the chat's topic with its ChatRoomFragmentPresenter), which sends the typed text to the topic's chat
 * through the app server once the chat is loaded, clears the bar, and keeps what is typed as the topic's draft when
 * the screen pauses.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRoomFragmentPresenterTest {

    @After
    fun tearDown() = HomeBed.stop()

    private fun draft() = ChatBed.realm { r -> r.where(MessageDraft::class.java).equalTo("tid", "t24").findFirst()?.message }

    @Test
    fun theTypedTextGoesToTheTopicAndTheRestStaysAsDraft() {
        val server = HomeBed.start()
        val screen = ChatBed.openChatScreen(server, ChatBed.home(), "24", "Team")
        val room = screen.get()
        assertEquals(ChatRoomActivityV2::class.java, room.javaClass)
        val fragment = room.supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single()
        fragment.composeView.messageEditText.setText("hello team")
        val send = fragment.requireView().findViewById<View>(R.id.send_text_fab)!!
        // Sending waits for the topic's chat to be loaded (it is refused until then).
        assertTrue(MainLoop.until { send.performClick(); fragment.composeView.composeText.isEmpty() })
        assertTrue(MainLoop.until { server.messages().values.any { it.optString("data") == "hello team" } })
        assertEquals("g24", server.messages().values.single { it.optString("data") == "hello team" }.getString("gid"))

        fragment.composeView.messageEditText.setText("half written")
        screen.pause()
        assertTrue(MainLoop.until { draft() == "half written" })
    }

    @Test
    fun aPublicAnnouncementTopicOffersNoFileTool() {
        val server = HomeBed.start()
        val screen = ChatBed.openChatScreen(server, ChatBed.home(), "25", "News", type = "publicAnnouncement")
        val fragment = screen.get().supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single()
        // The bar is fitted to the chat once it is loaded: the more tool goes with it.
        assertTrue(MainLoop.until { fragment.composeView.findViewById<View>(R.id.more_icon).visibility == View.GONE })
        assertEquals(View.GONE, fragment.composeView.findViewById<View>(R.id.file_icon).visibility)
    }
}
