// Jobs: K8 (message store & REST: delete)
package com.elvivik.socialcloud.sdk.api.chat.message

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.syvavia.chatsdk.SdkSession
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Deleting a sent message through the first commit's AmityMessageRepository: the stand-in SDK server marks it
 * deleted and the message read back on the device is deleted.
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

    @Test
    fun aDeletedMessageIsDeletedOnTheServerAndOnTheDevice() {
        val feedId = sdk.onWorker {
            val channel = AmityChatClient.newChannelRepository().createChannel("Oops").community().build().create().blockingGet()
            AmityChatClient.newMessageRepository().createMessage(channel.getDefaultSubChannelId()).with().text("wrong chat")
                .build().send().blockingAwait(20, TimeUnit.SECONDS)
            channel.getDefaultSubChannelId()
        }
        val messageId = sdk.server.messagesOf(feedId).single().getString("messageId")

        sdk.onWorker { AmityChatClient.newMessageRepository().deleteMessage(messageId).blockingAwait(20, TimeUnit.SECONDS) }

        assertTrue(sdk.server.messagesOf(feedId).single().getBoolean("isDeleted"))
        assertTrue(sdk.onWorker { AmityChatClient.newMessageRepository().getMessage(messageId).blockingFirst() }.isDeleted())
    }
}
