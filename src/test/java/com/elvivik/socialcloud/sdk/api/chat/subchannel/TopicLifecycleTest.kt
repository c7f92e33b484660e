// Topics: rename, soft and hard delete
package com.elvivik.socialcloud.sdk.api.chat.subchannel

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.syvavia.chatsdk.SdkSession
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The AmitySubChannelRepository against the stand-in SDK server: a topic is renamed; a soft-deleted
 * topic reads back as deleted; a hard-deleted one is gone (ITEM_NOT_FOUND).
 */
@RunWith(RobolectricTestRunner::class)
class TopicLifecycleTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        // A new SdkSession is created for each test and closed again in tearDown.
        sdk = SdkSession("omar")
    }

    @After
    fun tearDown() = sdk.close()

    @Test
    fun aTopicIsRenamedThenDeleted() {
        val topics = AmityChatClient.newSubChannelRepository()
        // Both topics are created in one worker call in the same channel. The Pair's first id is
        // renamed and then deleted without a flag; the second is deleted with true.
        val (soft, hard) = sdk.onWorker {
            val channel = AmityChatClient.newChannelRepository().createChannel("Team").community().build().create().blockingGet()
            topics.createSubChannel(channel.getChannelId(), "Planning").blockingGet().getSubChannelId() to
                topics.createSubChannel(channel.getChannelId(), "Old").blockingGet().getSubChannelId()
        }

        sdk.onWorker { topics.updateSubChannel(soft, "Roadmap").blockingAwait(20, TimeUnit.SECONDS) }
        // The first emission of getSubChannel is read only after the update completed, so it is
        // expected to carry the new name.
        assertEquals("Roadmap", sdk.onWorker { topics.getSubChannel(soft).blockingFirst() }.displayName)

        sdk.onWorker { topics.deleteSubChannel(soft).blockingAwait(20, TimeUnit.SECONDS) }
        // A topic deleted without the flag is still returned by getSubChannel, marked isDeleted.
        assertTrue(sdk.onWorker { topics.getSubChannel(soft).blockingFirst() }.isDeleted())

        sdk.onWorker { topics.deleteSubChannel(hard, true).blockingAwait(20, TimeUnit.SECONDS) }
        // materialize turns the expected error into a notification, so blockingFirst returns it
        // instead of throwing. The timeout limits the wait to 20 seconds when nothing is emitted.
        val error = sdk.onWorker { topics.getSubChannel(hard).timeout(20, TimeUnit.SECONDS).materialize().blockingFirst().error }
        // error!! fails the test with a NullPointerException if the first notification carries a
        // value instead of an error.
        assertEquals(AmityError.ITEM_NOT_FOUND, AmityError.from(error!!))
    }
}
