package com.syvavia.chatsdk.message.adapter.viewholder.video

import android.app.Application
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.syvavia.chatsdk.SdkSession
import com.syvavia.chatsdk.message.ComposeBarViewModel
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The video viewer (C10, first-commit VideoViewActivity opened by its VideoViewerIntent): the sender's viewer
 * offers delete, which deletes the message through the SDK and closes the viewer; others' viewers have no delete.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class VideoViewActivityTest {

    private lateinit var sdk: SdkSession
    private lateinit var chatRoomId: String

    @Before
    fun setUp() {
        sdk = SdkSession("dana")
        val channel = sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community()
                .userIds(listOf("bob")).build().create().blockingGet()
        }
        chatRoomId = channel.getDefaultSubChannelId()
        sdk.onWorker {
            ComposeBarViewModel(channel.getChannelId(), chatRoomId).sendTextMessage("clip", emptyList())
                .blockingAwait(20, TimeUnit.SECONDS)
        }
    }

    @After
    fun tearDown() = sdk.close()

    private fun open(enableDelete: Boolean): VideoViewActivity {
        val messageId = sdk.server.messagesOf(chatRoomId)[0].getString("messageId")
        val message = sdk.onWorker { AmityChatClient.newMessageRepository().getMessage(messageId).blockingFirst() }
        val intent = VideoViewerIntent.builder(RuntimeEnvironment.getApplication())
            .putUrl(sdk.server.httpAddress() + "files/clip.mp4")
            .putMessage(message)
            .enableDelete(enableDelete)
            .build()
        return Robolectric.buildActivity(VideoViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun senderDeletesTheVideoFromTheViewer() {
        val activity = open(enableDelete = true)
        val delete = activity.viewBinding.activityVideoViewerButtonDelete
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()

        val end = System.currentTimeMillis() + 20000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(sdk.server.messagesOf(chatRoomId)[0].getBoolean("isDeleted"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun othersHaveNoDelete() {
        assertEquals(View.GONE, open(enableDelete = false).viewBinding.activityVideoViewerButtonDelete.visibility)
    }
}
