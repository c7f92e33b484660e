package com.syvavia.chatsdk.message

import android.app.Application
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.standin.SocialCloudServer
import com.syvavia.thread_.view.Indices
import com.syvavia.thread_.view.Mention
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The chat room's compose bar (first commit: ComposeBarViewModel.sendTextMessage -> the UI kit's SendTextMessage*
 * use cases -> the chat SDK's message creator) against the SDK's stand-in server: a plain text, a text with a user
 * mention, and a text with a link (link previews and mentions then travel in the metadata).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ComposeBarViewModelTest {

    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var server: SocialCloudServer

    /** The SDK's database refuses the main thread, which the test runs on. */
    private fun <T> onWorker(work: Callable<T>): T = worker.submit(work).get(60, TimeUnit.SECONDS)

    @Before
    fun setUp() {
        server = SocialCloudServer.start(0, 0).useAsSdkEndpoint()
        EkoSdkInitProvider.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        try {
            onWorker { AmityCoreClient.disconnect().blockingAwait(10, TimeUnit.SECONDS) }
        } catch (ignored: Exception) {
            // nothing was connected
        }
        server.stop()
        worker.shutdownNow()
    }

    @Test
    fun sendsTextsWithMentionsAndLinks() {
        val address = server.httpAddress()
        onWorker {
            AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(address, address, "127.0.0.1"))
                .blockingAwait(20, TimeUnit.SECONDS)
            AmityCoreClient.login("dana", null).displayName("Dana").build().submit()
                .blockingAwait(20, TimeUnit.SECONDS)
        }
        // The SDK's real-time client connects after login (on its own thread); the chat is made once it is there.
        val end = System.currentTimeMillis() + 15000
        while (server.mqttClientCount() == 0 && System.currentTimeMillis() < end) Thread.sleep(100)
        assertTrue(server.mqttClientCount() > 0)
        val channel = onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community()
                .userIds(listOf("bob", "carol")).build().create().blockingGet()
        }
        val chatRoomId = channel.getDefaultSubChannelId()
        val viewModel = ComposeBarViewModel(channel.getChannelId(), chatRoomId)

        onWorker { viewModel.sendTextMessage("hello team", emptyList()).blockingAwait(20, TimeUnit.SECONDS) }
        onWorker {
            viewModel.sendTextMessage("hi @Bob", listOf(Mention("bob", "Bob", null, Indices(3, 4))))
                .blockingAwait(20, TimeUnit.SECONDS)
        }
        onWorker {
            viewModel.sendTextMessage("@Bob see https://example.com/plan", listOf(Mention("bob", "Bob", null, Indices(0, 4))))
                .blockingAwait(20, TimeUnit.SECONDS)
        }

        val stored = server.messagesOf(chatRoomId)
        assertEquals(3, stored.size)
        assertEquals(listOf("hello team", "hi @Bob", "@Bob see https://example.com/plan"),
            stored.map { it.getJSONObject("data").getString("text") })
        stored.forEach { assertEquals("dana", it.getString("creatorId")) }

        // The mention goes to the server as a mention of the user (and of the channel, as the kit's use case does).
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
}
