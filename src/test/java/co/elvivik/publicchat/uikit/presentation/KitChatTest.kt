/*
 * Exercises the kit's chat view models and use cases against the server behind an SdkSession
 * opened for ann in setUp and closed in tearDown. Groups are made with NewCommunityUseCase, and
 * SDK calls are wrapped in sdk.onWorker, which hands the block's value back to the test. Lists are
 * read with sdk.page, given an observable, an item count and a key per item. Where the server's
 * answer comes on its own thread, a test polls against a deadline before it asserts.
 */
package co.elvivik.publicchat.uikit.presentation

import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.NewCommunityUseCase
import co.elvivik.publicchat.uikit.domain.topic.DeleteTopicUseCase
import co.elvivik.publicchat.uikit.domain.topic.EditTopicUseCase
import co.elvivik.publicchat.uikit.domain.topic.GetTopicsUseCase
import co.elvivik.publicchat.uikit.presentation.channel.ChannelViewModel
import co.elvivik.publicchat.uikit.presentation.directory.DirectoryViewModel
import co.elvivik.publicchat.uikit.presentation.message.ComposeBarViewModel
import co.elvivik.publicchat.uikit.presentation.message.EditMessageViewModel
import co.elvivik.publicchat.uikit.presentation.message.LongMessageViewModel
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.SdkSession
import com.syvavia.ekosdk.internal.data.UserDatabase
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The UI kit's chat screens through their view models and the kit's use cases, against the SDK's
 * stand-in server: channel list, user directory search, compose, edit / long message, topics.
 */
@RunWith(RobolectricTestRunner::class)
class KitChatTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("ann")
    }

    @After
    fun tearDown() = sdk.close()

    /**
     * Returns the id of a new group named name with the given user ids; ann, who makes it, is a
     * member too, which is why the directory test expects three users.
     */
    private fun newGroup(name: String, vararg userIds: String): String =
        sdk.onWorker { NewCommunityUseCase().execute(name, userIds.toList(), null).blockingGet() }

    /**
     * Messages go to a sub-channel, so this returns the channel's default sub-channel id, taken
     * from its first emission.
     */
    private fun chatOf(channelId: String): String =
        sdk.onWorker { GetChannelUseCase().execute(channelId).blockingFirst().getDefaultSubChannelId() }

    @Test
    fun channelListDropsAChannelOnceLeft() {
        val keep = newGroup("Keep", "bob")
        val left = newGroup("Left", "bob")
        val viewModel = ChannelViewModel()
        // Compared as sets, since the order of the page is not asserted.
        assertEquals(setOf(keep, left), sdk.page(viewModel.getChannels(), 2) { it.getChannelId() }.map { it.getChannelId() }.toSet())

        // Leaving is awaited for up to 20 s, yet the list may still show the left channel for a
        // while, hence the loop below.
        sdk.onWorker { viewModel.leaveChannel(left).blockingAwait(20, TimeUnit.SECONDS) }
        val end = System.currentTimeMillis() + 10000
        var ids: List<String>
        // Re-reads one page until at most one id remains or 10 s pass; after a timeout the
        // assertion fails with the last ids seen.
        do {
            ids = sdk.page(viewModel.getChannels(), 1) { it.getChannelId() }.map { it.getChannelId() }
        } while (ids.size > 1 && System.currentTimeMillis() < end)
        assertEquals(listOf(keep), ids)
    }

    @Test
    fun directorySearchesMembersByName() {
        val channelId = newGroup("Team", "bob", "cy")
        // With null as the search text, all three members are listed: ann plus bob and cy.
        val all = sdk.page(DirectoryViewModel().getUsers(channelId, null, listOf()), 3) { it.getUserId() }
        assertEquals(setOf("ann", "bob", "cy"), all.map { it.getUserId() }.toSet())
        // Searching for "an" leaves only ann.
        val named = sdk.page(DirectoryViewModel().getUsers(channelId, "an", listOf()), 1) { it.getUserId() }
        assertEquals(listOf("ann"), named.map { it.getUserId() })
    }

    @Test
    fun composeSendsATextThenItIsEditedAndReadInFull() {
        val channelId = newGroup("Team", "bob")
        val chatId = chatOf(channelId)
        sdk.onWorker { ComposeBarViewModel(chatId).sendTextMessage("first draft").blockingAwait(20, TimeUnit.SECONDS) }
        // The server's message.created event comes on its own thread and stores the message as sent; an edit
        // stored before it would be overwritten. The event's last step counts the message on the channel.
        val end = System.currentTimeMillis() + 20000
        // Polls the channel's stored messageCount until it reaches 1 or 20 s pass; getByIdNow
        // reads the database synchronously, so it runs on the worker.
        while (sdk.onWorker { UserDatabase.get().channelDao().getByIdNow(channelId)?.messageCount ?: 0 } < 1 &&
            System.currentTimeMillis() < end) Thread.sleep(50)
        // The server's own record of the chat shows a single message of dataType text.
        val stored = sdk.server.messagesOf(chatId)
        assertEquals(listOf("text"), stored.map { it.getString("dataType") })

        val messageId = stored[0].getString("messageId")
        // The server copy is checked as soon as the edit completes.
        sdk.onWorker { EditMessageViewModel(messageId).editMessage("final text").blockingAwait(20, TimeUnit.SECONDS) }
        assertEquals("final text", sdk.server.messagesOf(chatId)[0].getJSONObject("data").getString("text"))
        // LongMessageViewModel may first emit the old text; the filter waits up to 20 s for the
        // edited one.
        val shown = sdk.onWorker { LongMessageViewModel(messageId).getMessages().filter {
            (it.getData() as AmityMessage.Data.TEXT).getText() == "final text" }.timeout(20, TimeUnit.SECONDS).blockingFirst() }
        assertEquals(messageId, shown.getMessageId())
    }

    @Test
    fun topicsAreListedRenamedAndDeleted() {
        val channelId = newGroup("Team", "bob")
        // The topic is made directly through the SDK's sub-channel repository; only listing,
        // renaming and deleting go through the kit's use cases.
        val topic = sdk.onWorker { AmityChatClient.newSubChannelRepository().createSubChannel(channelId, "Ideas").blockingGet() }
        val listed = sdk.page(GetTopicsUseCase().execute(channelId), 1) { it.getSubChannelId() }
        assertEquals(listOf("Ideas"), listed.map { it.displayName })

        // Listing again after the rename must show the new displayName.
        sdk.onWorker { EditTopicUseCase().execute(topic.getSubChannelId(), "Plans").blockingAwait(20, TimeUnit.SECONDS) }
        assertEquals(listOf("Plans"), sdk.page(GetTopicsUseCase().execute(channelId), 1) { it.getSubChannelId() }
            .map { it.displayName })
        sdk.onWorker { DeleteTopicUseCase().execute(topic.getSubChannelId()).blockingAwait(20, TimeUnit.SECONDS) }
        // After deletion the sub-channel is still returned, marked deleted; the filter waits up to
        // 20 s for that mark.
        val deleted = sdk.onWorker {
            AmityChatClient.newSubChannelRepository().getSubChannel(topic.getSubChannelId())
                .filter { it.isDeleted() }.timeout(20, TimeUnit.SECONDS).blockingFirst()
        }
        assertEquals(topic.getSubChannelId(), deleted.getSubChannelId())
    }
}
