// Live events, message edit: a late event does not undo an edit
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.SdkSession
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.standin.SocialCloudServer
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A message.created event that reaches the SDK (MessageCreated, buffered) only after the sender edited the message:
 * the stored message keeps the edit, while a new message of the same event is stored.
 */
@RunWith(RobolectricTestRunner::class)
class LateMessageEventTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("lena")
    }

    @After
    fun tearDown() = sdk.close()

    @Test
    fun aLateCreatedEventDoesNotUndoAnEdit() {
        // Creates a channel and sends one text message to its default subchannel. That subchannel
        // id is returned as the feed whose messages the server holds.
        val feedId = sdk.onWorker {
            val channel = AmityChatClient.newChannelRepository().createChannel("Edits").community().build().create().blockingGet()
            AmityChatClient.newMessageRepository().createMessage(channel.getDefaultSubChannelId()).with().text("draft")
                .build().send().blockingAwait(20, TimeUnit.SECONDS)
            channel.getDefaultSubChannelId()
        }
        // single() fails unless the server holds exactly one message for the feed. Its record is
        // copied through its string form into an org.json object, which the event below reuses
        // unedited.
        val created = JSONObject(sdk.server.messagesOf(feedId).single().toString())
        val messageId = created.getString("messageId")
        sdk.onWorker {
            // The filter blocks until the message is emitted in the SYNCED state, and only then is
            // the text edited.
            val message = AmityChatClient.newMessageRepository().getMessage(messageId)
                .filter { it.getState() == AmityMessage.State.SYNCED }.blockingFirst()
            (message.getData() as AmityMessage.Data.TEXT).edit().text("final").build().apply().blockingAwait(20, TimeUnit.SECONDS)
        }

        val newId = "late-" + System.nanoTime()
        // The second message copies the original but gets a new id, also used as referenceId, and
        // a segment one higher, so segment 1 becomes 2. Its arrival in the store shows that the
        // event was handled.
        val other = JSONObject(created.toString()).put("messageId", newId).put("referenceId", newId)
            .put("segment", created.getInt("segment") + 1)
        // The event carries the original's record from before the edit, with text draft, plus the
        // new copy, and empty users and files arrays.
        val data = JSONObject().put("messages", JSONArray().put(created).put(other)).put("users", JSONArray()).put("files", JSONArray())
        // The topic is the network id followed by the smartfeed path of the session user's
        // messages.
        val topic = SocialCloudServer.NETWORK_ID + "/smartfeed/lena/messages"
        // One 20-second deadline covers both waits: the wait for the subscription and the wait for
        // the stored message.
        val end = System.currentTimeMillis() + 20000
        // The event is published only once the server reports the topic as subscribed, polled
        // every 50 ms.
        while (!sdk.server.subscribed(topic) && System.currentTimeMillis() < end) Thread.sleep(50)
        sdk.server.publish(topic, JSONObject().put("eventType", "message.created").put("data", data).toString())

        // Polls the message DAO directly until the new message is stored, or until the shared
        // deadline passes.
        while (sdk.onWorker { UserDatabase.get().messageDao().getByMessageIdNow(newId) } == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
        }
        val stored = sdk.onWorker { AmityChatClient.newMessageRepository().getMessage(messageId).blockingFirst() }
        // The original keeps the edited text although the event carried draft, while the new
        // message from the same event is stored with draft.
        assertEquals("final", (stored.getData() as AmityMessage.Data.TEXT).getText())
        assertEquals("draft", (sdk.onWorker { AmityChatClient.newMessageRepository().getMessage(newId).blockingFirst() }
            .getData() as AmityMessage.Data.TEXT).getText())
    }
}
