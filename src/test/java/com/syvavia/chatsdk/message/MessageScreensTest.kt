package com.syvavia.chatsdk.message

import android.app.Application
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.SdkSession
import com.syvavia.thread_.view.Indices
import com.syvavia.thread_.view.Mention
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The chat room's message screens through their first-commit view models, against the SDK's stand-in server:
 * the message list (C5: its messages, deleting one), editing a message (C8) and reading a long one (C9).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class MessageScreensTest {

    private lateinit var sdk: SdkSession
    private lateinit var channelId: String
    private lateinit var chatRoomId: String
    private lateinit var compose: ComposeBarViewModel

    @Before
    fun setUp() {
        sdk = SdkSession("dana")
        val channel = sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community()
                .userIds(listOf("bob")).build().create().blockingGet()
        }
        channelId = channel.getChannelId()
        chatRoomId = channel.getDefaultSubChannelId()
        compose = ComposeBarViewModel(channelId, chatRoomId)
    }

    @After
    fun tearDown() = sdk.close()

    private fun send(text: String) = sdk.onWorker { compose.sendTextMessage(text, emptyList()).blockingAwait(20, TimeUnit.SECONDS) }

    private fun stored() = sdk.server.messagesOf(chatRoomId)

    private fun text(message: AmityMessage) = (message.getData() as AmityMessage.Data.TEXT).getText()

    @Test
    fun theRoomListsItsMessagesNewestFirst() {
        send("first")
        send("second")
        // The room opens its message list with the channel's id (MainChatRoomActivity -> MessageFragment).
        val listed = sdk.page(MessageViewModel(channelId).getMessages(), 2) { it.getMessageId() }
        assertEquals(listOf("second", "first"), listed.map(::text))
    }

    @Test
    fun deletingAMessageLeavesTheOthers() {
        send("first")
        send("second")
        val viewModel = MessageViewModel(chatRoomId)
        sdk.onWorker { viewModel.deleteMessage(stored()[1].getString("messageId")).blockingAwait(20, TimeUnit.SECONDS) }
        assertEquals(listOf(false, true), stored().map { it.getBoolean("isDeleted") })
    }

    @Test
    fun editingKeepsMentionsAndLinksInTheMetadata() {
        send("hi")
        val messageId = stored()[0].getString("messageId")
        val viewModel = EditMessageViewModel(messageId)
        sdk.onWorker {
            viewModel.editMessage("@Bob see www.example.com/plan", listOf(Mention("bob", "Bob", null, Indices(0, 4))))
                .blockingAwait(20, TimeUnit.SECONDS)
        }
        sdk.onWorker { viewModel.updateMeta(channelId, "@Bob see www.example.com/plan").blockingAwait(20, TimeUnit.SECONDS) }

        val edited = stored()[0]
        assertEquals("@Bob see www.example.com/plan", edited.getJSONObject("data").getString("text"))
        val metadata = edited.getJSONObject("metadata")
        assertEquals("www.example.com/plan", metadata.getJSONArray("urls").getJSONObject(0).getString("url"))
        assertTrue(metadata.getJSONArray("mentioned").toString().contains("bob"))
        val preview = sdk.server.channel(channelId).getJSONObject("metadata").getJSONObject("latestMessage")
        assertEquals("text", preview.getString("previewType"))
        assertEquals("@Bob see www.example.com/plan", preview.getString("textPreview"))
    }

    @Test
    fun editingWithoutMentionsOrLinksSendsEmptyMetadata() {
        send("see www.example.com")
        val messageId = stored()[0].getString("messageId")
        sdk.onWorker { EditMessageViewModel(messageId).editMessage("plain words", emptyList()).blockingAwait(20, TimeUnit.SECONDS) }
        val edited = stored()[0]
        assertEquals("plain words", edited.getJSONObject("data").getString("text"))
        assertFalse(edited.optJSONObject("metadata")?.has("urls") ?: false)
    }

    @Test
    fun longMessageShowsTheWholeText() {
        val long = "word ".repeat(400).trim()
        send(long)
        val message = sdk.onWorker { LongMessageViewModel(stored()[0].getString("messageId")).getMessages().blockingFirst() }
        assertEquals(long, text(message))
    }
}
