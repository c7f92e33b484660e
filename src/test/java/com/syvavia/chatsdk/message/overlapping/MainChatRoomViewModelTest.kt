/*
 * Tests the chat room screen two ways: end to end through the home chat tab, and directly against
 * MainChatRoomViewModel using channels created through the SDK session. The view-model tests
 * create a channel on the worker with channel(), build the view model from its id and an optional
 * topic id, then poll with loaded() until the channel LiveData is filled. Only after that do they
 * check the toolbar content, the compose-bar and recognition flags, and edit rights. tearDown uses
 * the home flag to decide whether to stop the chat tab or close the session.
 */
package com.syvavia.chatsdk.message.overlapping

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.discord.panels.PanelState
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.google.gson.JsonObject
import com.syvavia.chatsdk.ChatTab
import com.syvavia.chatsdk.SdkSession
import com.syvavia.chatsdk.recent.adapter.data.RecentRendererData
import com.syvavia.eko.R
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import com.syvavia.thread_.model.User
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The chat room: a chat tapped on home's chat tab opens its room, named in the toolbar, with the compose bar. Through its MainChatRoomViewModel, against the SDK's stand-in server: it loads
 * the room's channel, fills the toolbar by the kind of chat (group, topic, broadcast without compose bar), lets
 * only the creator edit, and keeps the side panels' state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MainChatRoomViewModelTest {

    /**
     * Created on first use, so tests that only drive ChatTab never open this session.
     */
    private val sdk by lazy { SdkSession("dana") }
    /**
     * Set by the tests that go through ChatTab, so tearDown stops the tab instead of closing sdk.
     */
    private var home = false

    @After
    fun tearDown() {
        // When home is false, sdk.close() is the first or a later use of the lazy session; when
        // true, the session is never touched, so none is created just to be closed.
        if (home) ChatTab.stop() else sdk.close()
        RealApp.release()
    }

    @Test
    fun aChatTappedOnTheChatTabOpensItsRoom() {
        home = true
        ChatTab.start("Team")
        val room = ChatTab.room("Team")
        // MainLoop.until returns whether the condition held, so the test fails if the toolbar
        // never shows Team.
        assertTrue(MainLoop.until { room.findViewById<TextView>(R.id.activity_message_channel_display_name_text_view).text == "Team" })
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.activity_message_compose_fragment_container).visibility)
    }

    @Test
    fun openingARoomFetchesItsMembersContacts() {
        home = true
        // The rpc handler answers user.getById by echoing the first parameter as _id with a fixed
        // name, so every member looked up comes back named Bob Lee.
        ChatTab.start("Team").rpc("user.getById") { p -> JSONObject().put("_id", p.getString(0)).put("firstname", "Bob").put("lastname", "Lee") }
        ChatTab.room("Team")
        // Opening the room is expected to look up its members; the check reads the local User
        // record for the other member.
        assertTrue(MainLoop.until { User.get("bob").firstname == "Bob" })
    }

    /**
     * Creates a community channel on the SDK worker with one extra member and the given metadata,
     * blocking until the server answers; the tests vary creatorId and type in the metadata to
     * steer edit rights and the toolbar kind.
     */
    private fun channel(name: String, metadata: JsonObject): AmityChannel = sdk.onWorker {
        AmityChatClient.newChannelRepository().createChannel(name).community()
            .userIds(listOf("bob")).metadata(metadata).build().create().blockingGet()
    }

    /**
     * Polls for up to 20000 ms, sleeping 50 ms and then draining the main looper each round, until
     * channel() holds a value; if it never loads, the !! below fails the test.
     */
    private fun loaded(viewModel: MainChatRoomViewModel): AmityChannel {
        val end = System.currentTimeMillis() + 20000
        while (viewModel.channel().value == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            // Values posted to the main thread stay queued under Robolectric until the looper is
            // idled, so without this the loop would only time out.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return viewModel.channel().value!!
    }

    @Test
    fun groupChatShowsItsChannelAndTheCreatorMayEditIt() {
        val group = channel("Team", JsonObject().apply { addProperty("creatorId", "dana") })
        val viewModel = MainChatRoomViewModel(group.getChannelId(), null)
        val channel = loaded(viewModel)
        assertEquals("Team", channel.getDisplayName())
        // With no topic id given, chatRoomId is the channel id.
        assertEquals(group.getChannelId(), viewModel.chatRoomId)

        assertTrue(viewModel.getToolbarContent(channel) is RecentRendererData.GroupChat)
        // The flags are read after idling the main looper so that any values posted while the
        // toolbar content was chosen are delivered first.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.isEnableComposeBar.value)
        assertEquals(false, viewModel.isEnableRecognition.value)
        assertTrue(viewModel.canEditChannel(channel))

        // test() records every emitted view state; only the latest one is checked.
        val states = viewModel.observeViewState().test()
        viewModel.onEndPanelStateChange(PanelState.Opened)
        assertEquals(PanelState.Opened, states.values().last().endPanelState)
        // Opening the end panel leaves the start panel Closed.
        assertEquals(PanelState.Closed, states.values().last().startPanelState)
    }

    @Test
    fun aTopicIsTheRoomAndOthersMayNotEdit() {
        val group = channel("Team", JsonObject().apply { addProperty("creatorId", "bob") })
        val topic = sdk.onWorker {
            AmityChatClient.newSubChannelRepository().createSubChannel(group.getChannelId(), "Lunch").blockingGet()
        }
        // The topic id becomes the chat room id, while the channel is still loaded by the group's
        // id.
        val viewModel = MainChatRoomViewModel(group.getChannelId(), topic.getSubChannelId())
        assertEquals(topic.getSubChannelId(), viewModel.chatRoomId)
        val channel = loaded(viewModel)
        // assertSame because Topic is a single object, whereas GroupChat and Broadcast are checked
        // by type.
        assertSame(RecentRendererData.Topic, viewModel.getToolbarContent(channel))
        // creatorId names the other member, not the session user, so editing is refused.
        assertFalse(viewModel.canEditChannel(channel))
    }

    @Test
    fun broadcastHidesTheComposeBar() {
        val broadcast = channel("News", JsonObject().apply { addProperty("type", "broadcast") })
        val viewModel = MainChatRoomViewModel(broadcast.getChannelId(), null)
        // The metadata type "broadcast" turns the toolbar content into Broadcast.
        assertTrue(viewModel.getToolbarContent(loaded(viewModel)) is RecentRendererData.Broadcast)
        shadowOf(Looper.getMainLooper()).idle()
        // A broadcast turns the compose bar off.
        assertEquals(false, viewModel.isEnableComposeBar.value)
    }
}
