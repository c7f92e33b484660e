// Reaction lists
package com.elvivik.socialcloud.sdk.api.chat.message.reaction

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.SdkSession
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Who reacted to a message, as AmityMessageReactionQuery pages it from the stand-in SDK server:
 * the reactions of one name with their reactors, or of every name when none is given.
 */
@RunWith(RobolectricTestRunner::class)
class MessageReactionQueryTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        // The session's user is "rita", so she is the creator of every reaction added below.
        sdk = SdkSession("rita")
    }

    @After
    fun tearDown() = sdk.close()

    @Test
    fun pagesWhoReactedByReactionName() {
        // The whole setup runs on the worker and yields the message id as the server stored it.
        val messageId = sdk.onWorker {
            val channel = AmityChatClient.newChannelRepository().createChannel("Lunch").community().build().create().blockingGet()
            AmityChatClient.newMessageRepository().createMessage(channel.getDefaultSubChannelId()).with().text("lunch?")
                .build().send().blockingAwait(20, TimeUnit.SECONDS)
            // single() also checks that the new channel's feed holds exactly the one message just
            // sent.
            val sent = sdk.server.messagesOf(channel.getDefaultSubChannelId()).single().getString("messageId")
            // react() is called on the message read back once it is SYNCED; earlier emissions are
            // skipped.
            val message = AmityChatClient.newMessageRepository().getMessage(sent)
                .filter { it.getState() == AmityMessage.State.SYNCED }.blockingFirst()
            message.react().addReaction("like").blockingAwait(20, TimeUnit.SECONDS)
            message.react().addReaction("smile").blockingAwait(20, TimeUnit.SECONDS)
            sent
        }

        // One reaction is expected, keyed by reaction id; "smile" must be excluded by the name
        // filter.
        val likes = sdk.page(AmityMessageReactionQuery.Builder(messageId).reactionName("like").build().query(), 1) {
            it.getReactionId()
        }
        assertEquals(listOf("like"), likes.map { it.getReactionName() })
        assertEquals("rita", likes.single().getCreatorId())
        // The reference id of a message reaction is the message's own id.
        assertEquals(messageId, likes.single().getReferenceId())

        // With no name given, both reactions come back; they are compared as a set, so their order
        // does not matter.
        val all = sdk.page(AmityMessageReactionQuery.Builder(messageId).build().query(), 2) { it.getReactionId() }
        assertEquals(setOf("like", "smile"), all.map { it.getReactionName() }.toSet())
    }
}
