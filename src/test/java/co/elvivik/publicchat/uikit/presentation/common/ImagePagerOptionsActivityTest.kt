/*
 * Covers ImagePagerOptionsActivity and ImagePagerActivity under Robolectric. The first test sends
 * an image with SendImageMessageUseCase to the server of an SdkSession for ann, loads the message
 * back, opens the options screen on it, and checks that save queues one DownloadManager request
 * titled with the image's file name and that delete marks the server copy deleted and closes the
 * screen. The other two tests need no sent message: one recreates ImagePagerActivity and expects
 * its page fragment back, the other moves to the second of three urls and reads the title.
 */
package co.elvivik.publicchat.uikit.presentation.common

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.GetMessageUseCase
import co.elvivik.publicchat.uikit.domain.NewCommunityUseCase
import co.elvivik.publicchat.uikit.domain.SendImageMessageUseCase
import co.elvivik.publicchat.uikit.presentation.common.intent.ImagePagerIntent
import co.elvivik.publicchat.uikit.presentation.common.intent.ImagePagerOptionsIntent
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.SdkSession
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The image viewer with options (ImagePagerOptionsActivity) on an image the user sent, against
 * the SDK's stand-in server: "save" downloads the image under its file name, "delete" deletes the message and closes.
 * The title tells the page shown.
 */
@RunWith(RobolectricTestRunner::class)
class ImagePagerOptionsActivityTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("ann")
    }

    @After
    fun tearDown() = sdk.close()

    /**
     * Unlike the waitFor helpers elsewhere, this does not assert; callers assert after it returns.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun savesAndDeletesTheSentImage() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Images go to the default sub-channel of a new group.
        val chatId = sdk.onWorker {
            val channelId = NewCommunityUseCase().execute("Team", listOf("bob"), null).blockingGet()
            GetChannelUseCase().execute(channelId).blockingFirst().getDefaultSubChannelId()
        }
        // Picked from the gallery (a content uri, as the compose bar gets it).
        sdk.sendOnIo(SendImageMessageUseCase().execute(chatId, sdk.galleryPhoto("photo.jpg")))
        // The chat's first message at the server is the image; its id loads the SDK's AmityMessage
        // for the intent.
        val messageId = sdk.server.messagesOf(chatId)[0].getString("messageId")
        val message = sdk.onWorker { GetMessageUseCase().execute(messageId).blockingFirst() }

        // Delete is enabled in the intent, which the delete click below needs.
        val intent = ImagePagerOptionsIntent.builder(context).putMessage(message).enableDelete(true).build()
        val activity = Robolectric.buildActivity(ImagePagerOptionsActivity::class.java, intent).setup().get()

        activity.viewBinding.activityImagePagerOptionsViewButtonSave.performClick()
        val downloads = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        val image = (message.getData() as AmityMessage.Data.IMAGE).getImage()!!
        // Request ids are not known ahead, so ids 0 to 9 are tried and exactly one must exist; its
        // title must equal the image's file name.
        assertEquals(image.getFileName(), shadowOf((0L..9L).mapNotNull { downloads.getRequest(it) }.single()).title.toString())

        activity.viewBinding.activityImagePagerOptionsViewButtonDelete.performClick()
        // The looper runs until the delete has finished the activity, or for 20 s.
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertTrue(sdk.server.messagesOf(chatId)[0].getBoolean("isDeleted"))
    }

    @Test
    fun theViewerComesBackWhenTheScreenIsRecreated() {
        // One url, shown by ImagePagerActivity, with no server message behind it.
        val intent = ImagePagerIntent.builder(RuntimeEnvironment.getApplication()).putUrls(listOf("http://127.0.0.1/photo.jpg")).build()
        val viewer = Robolectric.buildActivity(ImagePagerActivity::class.java, intent).setup()
        // Waits for the page fragment first, so the check after recreate sees a rebuilt fragment,
        // not a first one.
        idleUntil { viewer.get().supportFragmentManager.fragments.any { it is ImagePagerItemFragment } }
        // A rotation: the framework builds the shown image's fragment again.
        viewer.recreate()
        assertTrue(viewer.get().supportFragmentManager.fragments.any { it is ImagePagerItemFragment })
    }

    @Test
    fun theTitleFollowsThePageSwipedTo() {
        val now = DateTime.now()
        // A message built locally with no data; the urls come from putUrls, and only the title is
        // checked.
        val message = AmityMessage(parentId = null, editedAt = now, rawData = null, createdAt = now, updatedAt = now, metadata = null, mentionees = emptyList(), path = "")
        val urls = listOf("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg")
        val intent = ImagePagerOptionsIntent.builder(RuntimeEnvironment.getApplication()).putUrls(urls).putMessage(message).build()
        val activity = Robolectric.buildActivity(ImagePagerOptionsActivity::class.java, intent).setup().get()
        // Index 1 is the second of three pages, so the title reads index plus one over the url
        // count: 2/3.
        activity.viewBinding.activityImagePagerOptionsViewPager.currentItem = 1
        assertEquals("2/3", activity.viewBinding.activityImagePagerOptionsTitle.text.toString())
    }
}
