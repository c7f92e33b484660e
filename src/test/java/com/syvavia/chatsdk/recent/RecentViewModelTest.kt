package com.syvavia.chatsdk.recent

import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chatsdk.ChatTab
import com.syvavia.eko.R
import com.syvavia.social.SdkHomeBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The recent-chats list (RecentFragment -> the kit's GetChannelsUseCase -> the SDK): home's chat
 * tab lists the user's chats, the one made last first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RecentViewModelTest {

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

    @Test
    fun aChatWhoseLastMessageIsAStickerSaysSo() {
        ChatTab.start()
        // the latest message as the compose bar stores it after a sticker is sent
        ChatTab.chats["Fun"] = SdkHomeBed.call("bob", "POST", "api/v3/channels", JSONObject().put("type", "community").put("displayName", "Fun")
            .put("userIds", JSONArray().put(ChatTab.ME)).put("metadata", JSONObject().put("latestMessage", JSONObject().put("previewType", "sticker"))))
            .getJSONArray("channels").getJSONObject(0)
        try {
            val list = ChatTab.open().requireView().findViewById<RecyclerView>(R.id.fragment_recent_recycler_view)
            assertNotNull(ChatTab.find(ChatTab.row(list, "Fun")!!, list.context.getString(R.string.chatkit_sticker_message)))
        } finally {
            ChatTab.stop()
        }
    }
}
