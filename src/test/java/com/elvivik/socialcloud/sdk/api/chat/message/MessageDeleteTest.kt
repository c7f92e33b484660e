// Message store & REST: delete, flag
package com.elvivik.socialcloud.sdk.api.chat.message

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.syvavia.chatsdk.SdkSession
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Deleting a sent message through AmityMessageRepository: the stand-in SDK server marks it
 * deleted and the message read back on the device is deleted. A flagged message reads back flagged by me, and no
 * longer once unflagged.
 */
@RunWith(RobolectricTestRunner::class)
class MessageDeleteTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("vera")
    }

    @After
    fun tearDown() = sdk.close()

    /** A new chat's feed, and the id of the text sent to it. */
    private fun sent(chat: String, text: String): Pair<String, String> {
        val feedId = sdk.onWorker {
            val channel = AmityChatClient.newChannelRepository().createChannel(chat).community().build().create().blockingGet()
            AmityChatClient.newMessageRepository().createMessage(channel.getDefaultSubChannelId()).with().text(text)
                .build().send().blockingAwait(20, TimeUnit.SECONDS)
            channel.getDefaultSubChannelId()
        }
        return feedId to sdk.server.messagesOf(feedId).single().getString("messageId")
    }

    @Test
    fun aDeletedMessageIsDeletedOnTheServerAndOnTheDevice() {
        val (feedId, messageId) = sent("Oops", "wrong chat")

        sdk.onWorker { AmityChatClient.newMessageRepository().deleteMessage(messageId).blockingAwait(20, TimeUnit.SECONDS) }

        assertTrue(sdk.server.messagesOf(feedId).single().getBoolean("isDeleted"))
        assertTrue(sdk.onWorker { AmityChatClient.newMessageRepository().getMessage(messageId).blockingFirst() }.isDeleted())
    }

    @Test
    fun aFlaggedMessageReadsBackFlaggedByMeUntilUnflagged() {
        val (feedId, messageId) = sent("Spam", "buy now")
        val messages = AmityChatClient.newMessageRepository()

        sdk.onWorker { messages.flagMessage(messageId).blockingAwait(20, TimeUnit.SECONDS) }
        assertEquals(1, sdk.server.messagesOf(feedId).single().getInt("flagCount"))
        assertTrue(sdk.onWorker { messages.getMessage(messageId).blockingFirst() }.isFlaggedByMe())

        sdk.onWorker { messages.unflagMessage(messageId).blockingAwait(20, TimeUnit.SECONDS) }
        assertFalse(sdk.onWorker { messages.getMessage(messageId).blockingFirst() }.isFlaggedByMe())
    }
}
