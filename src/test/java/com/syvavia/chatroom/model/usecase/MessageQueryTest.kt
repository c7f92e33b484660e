package com.syvavia.chatroom.model.usecase

import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chattest.ChatBed
import com.syvavia.eko.R
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.thread_.activity.DeprecatedThreadFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Loading the messages of a legacy chat topic: a chat opened from home's chat list shows the topic's latest page
 * (MessageQueryLatestLegacyUC); scrolling to the top loads the page before it by thread segment (MessageQueryLegacyUC).
 */
@RunWith(RobolectricTestRunner::class)
class MessageQueryTest {

    @After
    fun tearDown() = HomeBed.stop()

    @Test
    fun scrollingToTheTopLoadsTheOlderMessages() {
        val server = HomeBed.start()
        val room = ChatBed.openChat(server, ChatBed.home(), "34", "History", *Array(20) { "message ${it + 1}" })
        val list = room.supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single()
            .chatRoom.findViewById<RecyclerView>(R.id.view_chat_room_recycler_view)
        assertTrue(MainLoop.until { list.adapter!!.itemCount == 15 })
        list.scrollToPosition(0)
        list.scrollBy(0, -1000)
        assertTrue(MainLoop.until { list.adapter!!.itemCount == 20 })
    }
}
