/*
 * Exercises the media & files sheet in three ways: through the home chat tab, by showing
 * MediaAndFilesBottomSheet or MediaAndFilesMoreBottomSheet in a bare activity and recreating that
 * activity, and by calling MediaAndFilesViewModel.getItems directly. Messages are sent with
 * ComposeBarViewModel on the session's worker, waiting up to 20 seconds each, before the view
 * model is queried. The results are collected with sdk.page, keyed by message id, and compared by
 * data type. Because of that, a text sent alongside a file or photo must be absent from the list.
 * tearDown closes the session when one was created and otherwise stops the chat tab.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.syvavia.chatsdk.ChatTab
import com.syvavia.chatsdk.message.const_.SettingType
import com.syvavia.chatsdk.message.overlapping.more.ChatRoomMoreFragment
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.MediaAndFilesBottomSheet
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.MediaAndFilesMoreBottomSheet
import com.syvavia.eko.R
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.SdkSession
import com.syvavia.chatsdk.message.ComposeBarViewModel
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The room's media & files sheet: opened from the "more" tab of a room reached from home's chat tab, its tabs
 * show their icon and name. Through its MediaAndFilesViewModel: a file sent from the
 * compose bar is listed under files, a photo under media, a text under neither. The sheet, and a file's options
 * sheet, are back when their screen is recreated.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MediaAndFilesViewModelTest {

    private var session: SdkSession? = null
    /**
     * Setting session when the lazy value is built lets tearDown tell which fixture a test used.
     */
    private val sdk by lazy { SdkSession("dana").also { session = it } }

    @After
    fun tearDown() {
        // With no session the safe call gives null, so ChatTab.stop() runs.
        session?.close() ?: ChatTab.stop()
        RealApp.release()
    }

    @Test
    fun theRoomsMoreTabOpensMediaAndFiles() {
        ChatTab.start("Team")
        val room = ChatTab.room("Team")
        val more = ChatTab.settings(room, SettingType.MORE, ChatRoomMoreFragment::class.java).requireView()
            .findViewById<RecyclerView>(R.id.fragment_more_recycler_view)
        // The menu list fills asynchronously; the test waits for at least one row before searching
        // it.
        assertTrue(MainLoop.until { more.childCount > 0 })
        // ChatTab.row finds the row with this title; the !! fails the test if no such row is
        // shown.
        ChatTab.row(more, room.getString(R.string.chatsdk_settings_more_media_and_files))!!.performClick()
        var tabs: TabLayout? = null
        assertTrue(MainLoop.until {
            // The sheet is looked up by its MediaAndFiles tag on every poll because it appears
            // only after the click is handled; tabs keeps the last layout found for the checks
            // below.
            tabs = room.supportFragmentManager.findFragmentByTag("MediaAndFiles")?.view?.findViewById(R.id.bottom_sheet_media_and_files_tab_layout)
            tabs?.tabCount == 2
        })
        // The tabs are ordered media then files; each tab's custom view must contain its kind's
        // value as text and an icon with a drawable set.
        listOf(MediaAndFiles.MEDIA, MediaAndFiles.FILES).forEachIndexed { i, kind ->
            val tab = tabs!!.getTabAt(i)!!.customView!!
            assertNotNull(ChatTab.find(tab, kind.value))
            assertNotNull(tab.findViewById<ImageView>(R.id.media_and_files_tags_item_icon_image_view).drawable)
        }
    }

    @Test
    fun theSheetIsBackWhenItsScreenIsRecreated() {
        val channelId = sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community()
                .userIds(listOf("bob")).build().create().blockingGet()
        }.getChannelId()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Shown with the same tag the room uses, so the lookup below finds it.
        MediaAndFilesBottomSheet(channelId).show(screen.get().supportFragmentManager, "MediaAndFiles")
        // Reads the fragment manager again on each call, because after recreate both the activity
        // and the sheet are new instances.
        val tabs = { screen.get().supportFragmentManager.findFragmentByTag("MediaAndFiles")?.view
            ?.findViewById<TabLayout>(R.id.bottom_sheet_media_and_files_tab_layout)?.tabCount }
        assertTrue(MainLoop.until { tabs() == 2 })
        // recreate destroys and rebuilds the activity; the test expects the restored sheet to show
        // both tabs again.
        screen.recreate()
        assertTrue(MainLoop.until { tabs() == 2 })
    }

    @Test
    fun aFilesOptionsAreBackWhenTheirScreenIsRecreated() {
        val channel = sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community()
                .userIds(listOf("bob")).build().create().blockingGet()
        }
        val compose = ComposeBarViewModel(channel.getChannelId(), channel.getDefaultSubChannelId())
        // blockingAwait waits up to 20 seconds for the send; its boolean result is not checked
        // here, so the page query below is what proves the file arrived.
        sdk.onWorker { compose.sendFileMessage(file("plan.txt", "the plan".toByteArray())).blockingAwait(20, TimeUnit.SECONDS) }
        // Takes the first message listed under FILES, the file just sent, as the options sheet's
        // argument.
        val message = sdk.page(MediaAndFilesViewModel(channel.getChannelId()).getItems(MediaAndFiles.FILES), 1) { it.getMessageId() }[0]
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        MediaAndFilesMoreBottomSheet(message).show(screen.get().supportFragmentManager, "MediaAndFiles")
        // dana sent the file, so her options include delete
        val delete = { screen.get().supportFragmentManager.findFragmentByTag("MediaAndFiles")?.view
            ?.findViewById<View>(R.id.menu_bottom_sheet_delete)?.visibility }
        // The delete row is visible because the session user sent the message.
        assertTrue(MainLoop.until { delete() == View.VISIBLE })
        screen.recreate()
        // After recreation the rebuilt sheet must again show delete, so it has to come back with
        // the same message.
        assertTrue(MainLoop.until { delete() == View.VISIBLE })
    }

    /**
     * Writes the bytes into the app's cache directory and returns a file Uri for that path, the
     * form sendFileMessage is given here.
     */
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
            // A text is sent first, so the check below also shows that texts are left out of
            // FILES.
            compose.sendTextMessage("here they are", emptyList()).blockingAwait(20, TimeUnit.SECONDS)
            compose.sendFileMessage(file("plan.txt", "the plan".toByteArray())).blockingAwait(20, TimeUnit.SECONDS)
        }

        // As the room's "more" tab opens it: with the channel's id.
        val viewModel = MediaAndFilesViewModel(channel.getChannelId())
        // The view model is built only after both sends have finished, so its first query already
        // holds both messages.
        val files = sdk.page(viewModel.getItems(MediaAndFiles.FILES), 1) { it.getMessageId() }
        // Exactly one entry, and it is a FILE; the text does not appear.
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
        // The image send is handed to sdk.sendOnIo with a photo from sdk.galleryPhoto, unlike the
        // text, which is awaited on the worker.
        sdk.sendOnIo(compose.sendImageMessage(sdk.galleryPhoto("view.jpg")))

        val media = sdk.page(MediaAndFilesViewModel(channel.getChannelId()).getItems(MediaAndFiles.MEDIA), 1) { it.getMessageId() }
        // Exactly one IMAGE under MEDIA; the text that came before it is excluded.
        assertEquals(listOf(AmityMessage.DataType.IMAGE), media.map { it.getDataType() })
    }
}
