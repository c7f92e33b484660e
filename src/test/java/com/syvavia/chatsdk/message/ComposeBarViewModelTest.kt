package com.syvavia.chatsdk.message

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.syvavia.chatsdk.ChatTab
import com.syvavia.chatsdk.SdkSession
import com.syvavia.social.SdkHomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import com.syvavia.thread_.view.Indices
import com.syvavia.thread_.view.Mention
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A text typed in a chat's room (opened from home's chat tab) is sent to the chat's messages (its default
 * sub-channel). The chat room's compose bar (ComposeBarViewModel.sendTextMessage -> the UI kit's SendTextMessage*
 * use cases -> the chat SDK's message creator) against the SDK's stand-in server: a plain text, a text with a user
 * mention, and a text with a link (link previews and mentions then travel in the metadata).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ComposeBarViewModelTest {

    @Test
    fun aTextTypedInAChatsRoomReachesTheChat() {
        ChatTab.start("Team")
        try {
            ChatTab.send(ChatTab.room("Team"), "hello team")
            assertTrue(MainLoop.until {
                SdkHomeBed.social.messagesOf(ChatTab.feed("Team")).any { it.getJSONObject("data").optString("text") == "hello team" }
            })
        } finally {
            ChatTab.stop()
        }
    }

    private var sdk: SdkSession? = null

    @After
    fun tearDown() {
        sdk?.close()
        RealApp.release()
    }

    @Test
    fun sendsTextsWithMentionsAndLinks() {
        val sdk = SdkSession("dana").also { this.sdk = it }
        val channel = sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community()
                .userIds(listOf("bob", "carol")).build().create().blockingGet()
        }
        val chatRoomId = channel.getDefaultSubChannelId()
        val viewModel = ComposeBarViewModel(channel.getChannelId(), chatRoomId)

        sdk.onWorker { viewModel.sendTextMessage("hello team", emptyList()).blockingAwait(20, TimeUnit.SECONDS) }
        sdk.onWorker {
            viewModel.sendTextMessage("hi @Bob", listOf(Mention("bob", "Bob", null, Indices(3, 4))))
                .blockingAwait(20, TimeUnit.SECONDS)
        }
        sdk.onWorker {
            viewModel.sendTextMessage("@Bob see https://example.com/plan", listOf(Mention("bob", "Bob", null, Indices(0, 4))))
                .blockingAwait(20, TimeUnit.SECONDS)
        }

        val stored = sdk.server.messagesOf(chatRoomId)
        assertEquals(3, stored.size)
        assertEquals(listOf("hello team", "hi @Bob", "@Bob see https://example.com/plan"),
            stored.map { it.getJSONObject("data").getString("text") })
        stored.forEach { assertEquals("dana", it.getString("creatorId")) }

        // The mention goes to the server as a mention of the user.
        val mentioned = stored[1].getJSONArray("mentionedUsers")
        val users = (0 until mentioned.length()).map { mentioned.getJSONObject(it) }.first { it.getString("type") == "user" }
        assertEquals("bob", users.getJSONArray("userPublicIds").getString(0))

        // With a link, the link preview and the mention's range travel in the message's metadata.
        val metadata: JSONObject = stored[2].getJSONObject("metadata")
        val url = metadata.getJSONArray("urls").getJSONObject(0)
        assertEquals("https://example.com/plan", url.getString("url"))
        assertTrue(url.getBoolean("showPreview"))
        assertTrue(metadata.getJSONArray("mentioned").toString().contains("bob"))
    }

    @Test
    fun aUserMentionMentionsOnlyThatUserAndAnAllMentionTheChannel() {
        val sdk = SdkSession("dana").also { this.sdk = it }
        val channel = sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community()
                .userIds(listOf("bob", "carol")).build().create().blockingGet()
        }
        val viewModel = ComposeBarViewModel(channel.getChannelId(), channel.getDefaultSubChannelId())
        val mentions = listOf("hi @Bob" to Mention("bob", "Bob", null, Indices(3, 4)), "hi @all" to Mention(channel.getChannelId(), Indices(3, 4)))
        for ((text, mention) in mentions) {
            sdk.onWorker { viewModel.sendTextMessage(text, listOf(mention)).blockingAwait(20, TimeUnit.SECONDS) }
        }

        val types = sdk.server.messagesOf(channel.getDefaultSubChannelId()).map { message ->
            message.getJSONArray("mentionedUsers").let { m -> (0 until m.length()).map { m.getJSONObject(it).getString("type") } }
        }
        assertEquals(listOf(listOf("user"), listOf("user", "channel")), types)
    }
}
