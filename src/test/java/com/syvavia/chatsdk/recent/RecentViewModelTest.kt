package com.syvavia.chatsdk.recent

import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chatsdk.ChatTab
import com.syvavia.eko.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The recent-chats list (C2, first commit: RecentFragment -> the kit's GetChannelsUseCase -> the SDK): home's chat
 * tab lists the user's chats, the one made last first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RecentViewModelTest {

    // Job: C2
    @Test
    fun theChatTabListsTheUsersChatsNewestFirst() {
        ChatTab.start("Team", "Lunch")
        try {
            val list = ChatTab.open().requireView().findViewById<RecyclerView>(R.id.fragment_recent_recycler_view)
            assertTrue(ChatTab.row(list, "Lunch")!!.top < ChatTab.row(list, "Team")!!.top)
        } finally {
            ChatTab.stop()
        }
    }
}
