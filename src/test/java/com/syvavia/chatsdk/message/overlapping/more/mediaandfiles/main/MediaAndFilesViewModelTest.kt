package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main

import android.app.Application
import android.net.Uri
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.SdkSession
import com.syvavia.chatsdk.message.ComposeBarViewModel
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The room's media & files sheet (C12) through its first-commit MediaAndFilesViewModel: a file sent from the
 * compose bar is listed under files, a photo under media, a text under neither.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class MediaAndFilesViewModelTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("dana")
    }

    @After
    fun tearDown() = sdk.close()

    private fun file(name: String, bytes: ByteArray): Uri =
        Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes) })

    @Test
    fun documentsAreListedUnderFiles() {
        val channel = sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community()
                .userIds(listOf("bob")).build().create().blockingGet()
        }
        val compose = ComposeBarViewModel(channel.getChannelId(), channel.getDefaultSubChannelId())
        sdk.onWorker {
            compose.sendTextMessage("here they are", emptyList()).blockingAwait(20, TimeUnit.SECONDS)
            compose.sendFileMessage(file("plan.txt", "the plan".toByteArray())).blockingAwait(20, TimeUnit.SECONDS)
        }

        // As the room's "more" tab opens it: with the channel's id.
        val viewModel = MediaAndFilesViewModel(channel.getChannelId())
        val files = sdk.page(viewModel.getItems(MediaAndFiles.FILES), 1) { it.getMessageId() }
        assertEquals(listOf(AmityMessage.DataType.FILE), files.map { it.getDataType() })
    }

    @Test
    fun photosAreListedUnderMedia() {
        val channel = sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community()
                .userIds(listOf("bob")).build().create().blockingGet()
        }
        val compose = ComposeBarViewModel(channel.getChannelId(), channel.getDefaultSubChannelId())
        sdk.onWorker { compose.sendTextMessage("a photo", emptyList()).blockingAwait(20, TimeUnit.SECONDS) }
        sdk.sendOnIo(compose.sendImageMessage(sdk.galleryPhoto("view.jpg")))

        val media = sdk.page(MediaAndFilesViewModel(channel.getChannelId()).getItems(MediaAndFiles.MEDIA), 1) { it.getMessageId() }
        assertEquals(listOf(AmityMessage.DataType.IMAGE), media.map { it.getDataType() })
    }
}
