/*
 * setUp opens an SDK session for "carol" and tearDown closes it. Each test creates its data on the
 * session's worker, one blocking call at a time, so creation order is known. It then hands
 * sdk.page a query, the number of items expected and an id selector. The paged list is compared
 * with the created items in reverse order.
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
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
 * The channel list and a topic's messages as the chat screens page them: the SDK's paging reads what its mediator
 * fetched from the stand-in server, newest first.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelListTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("carol")
    }

    @After
    fun tearDown() = sdk.close()

    @Test
    fun pagesTheMessagesOfATopicNewestFirst() {
        val channel = sdk.onWorker {
            // community() makes a community channel; its default sub-channel is the feed that the
            // messages go to.
            AmityChatClient.newChannelRepository().createChannel("Chat").community().build().create().blockingGet()
        }
        val texts = listOf("one", "two", "three")
        sdk.onWorker {
            texts.forEach { text ->
                AmityChatClient.newMessageRepository().createMessage(channel.getDefaultSubChannelId()).with().text(text)
                    .build().send().blockingAwait(20, TimeUnit.SECONDS)
            }
        }
        val messages = sdk.page(
            AmityChatClient.newMessageRepository().getMessages(channel.getDefaultSubChannelId()).build().query(),
            texts.size
        ) { it.getMessageId() }
        // Newest first means the expected texts are ["three", "two", "one"].
        assertEquals(texts.reversed(), messages.map { (it.getData() as AmityMessage.Data.TEXT).getText() })
    }

    @Test
    fun pagesTheJoinedChannelsNewestFirst() {
        val names = listOf("Alpha", "Beta", "Gamma")
        sdk.onWorker {
            names.forEach { name ->
                AmityChatClient.newChannelRepository().createChannel(name).community().build().create().blockingGet()
                // The 5 ms pause spaces the creations out, so the three channels do not share a
                // creation time.
                Thread.sleep(5)
            }
        }
        val channels = sdk.page(
            AmityChatClient.newChannelRepository().getChannels().filter(AmityChannelFilter.MEMBER).build().query(),
            names.size
        ) { it.getChannelId() }
        // Expected order: "Gamma", "Beta", "Alpha".
        assertEquals(names.reversed(), channels.map { it.getDisplayName() })
    }
}
