/*
 * Checks the room's more menu both through the home chat tab and by hosting ChatRoomMoreFragment
 * alone in a bare activity. The hosted cases build the fragment from a channel id and a type
 * string, then read back the row titles in order, so the order of the menu items is part of what
 * is checked. tearDown closes the SDK session if a test created one, and otherwise stops the chat
 * tab.
 */
package com.syvavia.chatsdk.message.overlapping.more

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.syvavia.chatsdk.ChatTab
import com.syvavia.chatsdk.SdkSession
import com.syvavia.chatsdk.message.const_.SettingType
import com.syvavia.eko.R
import com.syvavia.social.SdkHomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The room's "more" menu: in a room opened from home's chat tab, a member who did not make the group gets media
 * & files and leave; leaving closes the room. Through the ChatRoomMoreFragment + ChatRoomMoreViewModel): a group's creator gets
 * edit, media & files and leave; a direct chat only media & files; leave asks first, then leaves through the SDK
 * and closes the room.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ChatRoomMoreFragmentTest {

    /**
     * Stays null until sdk is first used; tearDown reads it to tell which fixture the test
     * started.
     */
    private var session: SdkSession? = null
    private val sdk by lazy { SdkSession("dana").also { session = it } }

    @After
    fun tearDown() {
        // When session is null the safe call yields null, and ChatTab.stop() runs instead.
        session?.close() ?: ChatTab.stop()
        RealApp.release()
    }

    @Test
    fun aMemberLeavesTheGroupFromTheRoomsMoreTab() {
        ChatTab.start("Team")
        val room = ChatTab.room("Team")
        // ChatTab.settings opens the room's MORE settings page and returns the fragment of the
        // given class.
        val list = ChatTab.settings(room, SettingType.MORE, ChatRoomMoreFragment::class.java).requireView()
            .findViewById<RecyclerView>(R.id.fragment_more_recycler_view)
        // A member who did not create the group gets exactly two rows.
        assertTrue(MainLoop.until { list.childCount == 2 })
        assertEquals(listOf(R.string.chatsdk_settings_more_media_and_files, R.string.chatsdk_settings_more_leave_this_group)
            .map(room::getString), titles(list))
        // Row 1 is "leave this group"; clicking it raises a confirm dialog before anything is
        // sent.
        list.getChildAt(1).performClick()
        MainLoop.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming leaves through the SDK and then finishes the room activity.
        assertTrue(MainLoop.until { room.isFinishing })
        // Reads the channel straight from the home test bed's social server by the id stored for
        // Team; after the leave, its memberCount is 1.
        assertEquals(1, SdkHomeBed.social.channel(ChatTab.chats.getValue("Team").getString("channelId")).getInt("memberCount"))
    }

    /**
     * Hosts the fragment in android.R.id.content of a plain AppCompatActivity; commitNow attaches
     * it synchronously, and the idle delivers queued list updates before the RecyclerView is read.
     */
    private fun open(channelId: String, type: String): Pair<AppCompatActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ChatRoomMoreFragment.builder().build(channelId, type, true)).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.findViewById<RecyclerView>(R.id.fragment_more_recycler_view)!!
    }

    /**
     * Collects each laid-out row's title in child order; the !! fails the test if a row lacks the
     * title view.
     */
    private fun titles(list: RecyclerView) = (0 until list.childCount)
        .map { list.getChildAt(it).findViewById<TextView>(R.id.fragment_more_title_text_view)!!.text.toString() }

    @Test
    fun theGroupsCreatorMayAlsoEditIt() {
        // No creatorId metadata is set; the session user creates the channel and the test expects
        // the edit row first.
        val channelId = sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community()
                .userIds(listOf("bob", "cy")).build().create().blockingGet()
        }.getChannelId()
        val (activity, list) = open(channelId, "community")
        assertEquals(listOf(R.string.chatsdk_settings_more_edit_group, R.string.chatsdk_settings_more_media_and_files,
            R.string.chatsdk_settings_more_leave_this_group).map(activity::getString), titles(list))
    }

    @Test
    fun directChatOffersOnlyMediaAndFiles() {
        // The id "any" is never created on the server; the type "conversation" alone yields the
        // single media & files row.
        val (activity, list) = open("any", "conversation")
        assertEquals(listOf(activity.getString(R.string.chatsdk_settings_more_media_and_files)), titles(list))
    }
}
