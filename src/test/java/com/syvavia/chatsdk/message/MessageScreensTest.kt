/*
 * Checks the chat room's message screens and the message view models against the messages the
 * server stores. UI tests start ChatTab with a chat "Team", open its room and act on its views,
 * reading results through SdkHomeBed.social. View-model tests use the lazy sdk, whose first read
 * signs in dana and creates a community channel with bob. That read also fills channelId,
 * chatRoomId and compose. send and stored both read sdk before anything else, so whichever runs
 * first sets those fields up. tearDown closes the session if one was made and otherwise stops
 * ChatTab.
 */
package com.syvavia.chatsdk.message

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.syvavia.chatsdk.ChatTab
import com.syvavia.chatsdk.SdkSession
import com.syvavia.chatsdk.message.adapter.viewholder.audio.SentAudioMessageViewHolder
import com.syvavia.eko.R
import com.syvavia.social.SdkHomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import com.syvavia.thread_.view.Indices
import com.syvavia.thread_.view.Mention
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The chat room's message screens, reached from home's chat tab: the message list (texts, a sent voice note, a
 * video sent as a file), editing an own message
 * from its menu and reading a long one; and through their view models, against the SDK's
 * stand-in server: deleting a message, the metadata of an edit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MessageScreensTest {

    /**
     * Stays null unless sdk is read, which tearDown uses to pick its cleanup.
     */
    private var session: SdkSession? = null
    /**
     * Each lateinit field below is set only inside sdk's initializer; reading one before sdk
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var channelId: String
    private lateinit var chatRoomId: String
    private lateinit var compose: ComposeBarViewModel

    /** The SDK signed in as dana, in a chat of hers with bob (the view models' tests). */
    private val sdk: SdkSession by lazy {
        SdkSession("dana").also { sdk ->
            session = sdk
            // Created on the worker as dana, with bob as the other member.
            val channel = sdk.onWorker {
                AmityChatClient.newChannelRepository().createChannel("Team").community()
                    .userIds(listOf("bob")).build().create().blockingGet()
            }
            channelId = channel.getChannelId()
            // The default sub-channel is the feed that compose posts into and that stored() reads
            // back.
            chatRoomId = channel.getDefaultSubChannelId()
            compose = ComposeBarViewModel(channelId, chatRoomId)
        }
    }

    @After
    fun tearDown() {
        session?.close() ?: ChatTab.stop()
        RealApp.release()
    }

    /**
     * sdk.run reads sdk first, so the lazy setup has filled compose before it is used.
     */
    private fun send(text: String) = sdk.run { onWorker { compose.sendTextMessage(text, emptyList()).blockingAwait(20, TimeUnit.SECONDS) } }

    /**
     * Kotlin evaluates the receiver sdk before the argument chatRoomId, so this also triggers the
     * setup; the tests index the list in send order.
     */
    private fun stored() = sdk.server.messagesOf(chatRoomId)

    @Test
    fun theRoomListsTheChatsMessagesOldestAtTheTop() {
        ChatTab.start("Team")
        ChatTab.post("Team", "first")
        ChatTab.post("Team", "second")
        // The list returned is used once it shows "second", the later of the two posts.
        val list = ChatTab.messages(ChatTab.room("Team"), "second")
        // Oldest at the top: the first message's row must sit higher, meaning a smaller top.
        assertTrue(ChatTab.row(list, "first")!!.top < ChatTab.row(list, "second")!!.top)
    }

    @Test
    fun aSentVoiceNoteIsListed() {
        ChatTab.start("Team")
        val room = ChatTab.room("Team")
        // what the compose bar's recorder hands over when a recording ends
        check(MainLoop.until { room.findViewById<EditText>(R.id.fragment_compose_edit_text) != null })
        // A 64-byte file named like a recorder's output is handed over by its path.
        room.composeBarFragment.uploadAudio(File(room.cacheDir, "audio_record_1.m4a").apply { writeBytes(ByteArray(64)) }.path)
        val list = { room.findViewById<RecyclerView>(R.id.fragment_message_recycler_view) }
        // Looks up the list each time, then passes once any visible row is held by a
        // SentAudioMessageViewHolder.
        assertTrue(MainLoop.until { list().let { l -> (0 until l.childCount).any { l.getChildViewHolder(l.getChildAt(it)) is SentAudioMessageViewHolder } } })
    }

    @Test
    fun aVideoSentAsAFileIsListedAsAFile() {
        ChatTab.start("Team")
        val room = ChatTab.room("Team")
        // A click before the listener is set would do nothing.
        check(MainLoop.until { room.findViewById<View>(R.id.fragment_compose_bar_file_button)?.hasOnClickListeners() == true })
        room.findViewById<View>(R.id.fragment_compose_bar_file_button).performClick()
        // Takes the picker intent the file button started so a result can be returned to it.
        val picker = shadowOf(room).nextStartedActivityForResult
        val clip = File(room.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        // Returns a file Uri with RESULT_OK, as if the user had picked clip.mp4.
        shadowOf(room).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        // The test's only check is this call, looking for the file name in the message list.
        ChatTab.messages(room, "clip.mp4")
    }

    @Test
    fun anOwnMessageEditedFromItsMenuChangesWithTheChatsPreview() {
        ChatTab.start("Team")
        val room = ChatTab.room("Team")
        ChatTab.send(room, "lunch at 12")
        // Opens the message's menu and taps the entry labelled with the app's Edit string.
        ChatTab.row(ChatTab.menuEntries(ChatTab.menu(room, "lunch at 12")), room.getString(R.string.general_edit))!!.performClick()
        val edit = ChatTab.opened(room, EditMessageActivity::class.java)
        val field = edit.findViewById<EditText>(R.id.activity_edit_message_edit_text)
        // The edit field is filled with the old text asynchronously.
        assertTrue(MainLoop.until { field.text.toString() == "lunch at 12" })
        field.setText("lunch at 1")
        shadowOf(edit).clickMenuItem(R.id.menu_message_save_item)
        // Finishing follows the save, so the server state is read only after it.
        assertTrue(MainLoop.until { edit.isFinishing })
        assertEquals("lunch at 1", SdkHomeBed.social.messagesOf(ChatTab.feed("Team"))[0].getJSONObject("data").getString("text"))
        val chat = SdkHomeBed.social.channel(ChatTab.chats.getValue("Team").getString("channelId"))
        // The channel's latestMessage preview must follow the edit as well as the message.
        assertEquals("lunch at 1", chat.getJSONObject("metadata").getJSONObject("latestMessage").getString("textPreview"))
    }

    @Test
    fun aLongMessageTappedOpensInFull() {
        val long = (1..20).joinToString("\n") { "line $it of a long message" }
        ChatTab.start("Team")
        ChatTab.post("Team", long)
        val room = ChatTab.room("Team")
        // find returns the view showing the whole text, and tapping it should start
        // LongMessageActivity.
        ChatTab.find(ChatTab.messages(room, long), long)!!.performClick()
        val full = ChatTab.opened(room, LongMessageActivity::class.java)
        assertTrue(MainLoop.until { full.findViewById<TextView>(R.id.activity_long_message_text_view).text.toString() == long })
    }

    @Test
    fun deletingAMessageLeavesTheOthers() {
        send("first")
        send("second")
        val viewModel = MessageViewModel(chatRoomId)
        sdk.onWorker { viewModel.deleteMessage(stored()[1].getString("messageId")).blockingAwait(20, TimeUnit.SECONDS) }
        // Deletion only flags the second message; it stays in the stored list beside the untouched
        // first.
        assertEquals(listOf(false, true), stored().map { it.getBoolean("isDeleted") })
    }

    @Test
    fun editingKeepsMentionsAndLinksInTheMetadata() {
        send("hi")
        val messageId = stored()[0].getString("messageId")
        val viewModel = EditMessageViewModel(messageId)
        sdk.onWorker {
            // The mention's first index is 0, where "@Bob" starts in the new text.
            viewModel.editMessage("@Bob see www.example.com/plan", listOf(Mention("bob", "Bob", null, Indices(0, 4))))
                .blockingAwait(20, TimeUnit.SECONDS)
        }
        // A separate call from editMessage; it updates the channel's latestMessage, checked below.
        sdk.onWorker { viewModel.updateMeta(channelId, "@Bob see www.example.com/plan").blockingAwait(20, TimeUnit.SECONDS) }

        val edited = stored()[0]
        assertEquals("@Bob see www.example.com/plan", edited.getJSONObject("data").getString("text"))
        val metadata = edited.getJSONObject("metadata")
        // The link is kept as typed, without a scheme.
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
        // The original text had a link; after a plain edit the metadata is either absent, counted
        // as false, or has no urls key.
        assertFalse(edited.optJSONObject("metadata")?.has("urls") ?: false)
    }

}
