/*
 * Drives the chat tab's new-chat screen and the channel view models, then checks the channels the
 * server ends up holding. UI tests start ChatTab, tap through its screens, pump the main loop with
 * MainLoop.until and read results from SdkHomeBed.social. View-model tests touch the lazy sdk,
 * which signs in as ann, and run each blocking Rx call through sdk.onWorker. They then read the
 * channel's JSON from sdk.server. The session field is set only when sdk is first read, so
 * tearDown can tell which kind of test ran.
 */
package com.syvavia.chatsdk.channel

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.rxbridge.toRx3
import co.elvivik.publicchat.uikit.presentation.profile.UserRole
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.syvavia.chatsdk.ChatTab
import com.syvavia.chatsdk.SdkSession
import com.syvavia.eko.R
import com.syvavia.social.SdkHomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import org.json.JSONArray
import org.json.JSONObject
import com.syvavia.chatsdk.member.MemberViewModel
import com.syvavia.contacts.model.Contact
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Starting a chat from home's chat tab: the contact picked on its new-chat screen gets a direct chat. The new
 * chat's channel screens through their view models, against the SDK's stand-in server:
 * start a chat, its settings, members, adding members and the group profile (name, avatar).
 * A chat left in its settings leaves home's chat tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ChannelScreensTest {

    /**
     * Stays null unless a test reads sdk, which lets tearDown tell the two kinds of test apart.
     */
    private var session: SdkSession? = null
    /**
     * Lazy, so tests that only use ChatTab never sign in; also() records the session for tearDown.
     */
    private val sdk by lazy { SdkSession("ann").also { session = it } }

    @After
    fun tearDown() {
        // With no session the safe call gives null and ChatTab.stop() runs instead; each test here
        // uses either the session or the chat tab, never both.
        session?.close() ?: ChatTab.stop()
        // Runs after either branch, for every test.
        RealApp.release()
    }

    @Test
    fun aContactPickedOnTheChatTabsNewChatScreenGetsADirectChat() {
        // The registered reply gives the contacts call one person, id bob, whom the picker is
        // expected to show as "Bob Lee".
        ChatTab.start().rpc("user.getNetworkContacts") { JSONArray().put(JSONObject().put("_id", "bob").put("firstname", "Bob").put("lastname", "Lee")) }
        ChatTab.open()
        val toolbar = ChatTab.home.findViewById<Toolbar>(R.id.toolbar)
        // The menu item may not be inflated yet, so each check invalidates the options menu again
        // before looking for the item.
        assertTrue(MainLoop.until { ChatTab.home.invalidateOptionsMenu(); toolbar.menu.findItem(R.id.menu_recent_new_channel_item) != null })
        // Fires the item as a tap would, which starts the new-chat screen checked on the next
        // line.
        toolbar.menu.performIdentifierAction(R.id.menu_recent_new_channel_item, 0)
        val screen = ChatTab.opened(ChatTab.home, CreateChatChannelActivity::class.java)
        val people = screen.findViewById<RecyclerView>(R.id.select_users_people_list)
        // Waits for Bob's row before the unguarded !! click below.
        assertTrue(MainLoop.until { ChatTab.row(people, "Bob Lee") != null })
        ChatTab.row(people, "Bob Lee")!!.performClick()
        shadowOf(screen).clickMenuItem(R.id.menu_message_done_item)
        // The screen finishing is the sign that creation is done, and only then is its result
        // intent read.
        assertTrue(MainLoop.until { screen.isFinishing })
        // The result intent's CHANNEL_ID_KEY extra names the new channel, which is looked up on
        // the server.
        val chat = SdkHomeBed.social.channel(shadowOf(screen).resultIntent.getStringExtra("CHANNEL_ID_KEY"))
        assertEquals("conversation", chat.getString("type"))
        // Two members: the chat tab's own user and bob.
        assertEquals(2, chat.getInt("memberCount"))
    }

    private fun contact(id: String, first: String) = object : Contact {
        override fun get_id() = id
        override fun getFirstname() = first
        override fun getLastname() = "Lee"
        override fun getEmail() = "$id@example.com"
        override fun getAvatar(): String? = null
    }

    /**
     * Creates a group named "Planning" as ann on the session's worker and blocks until its id
     * comes back.
     */
    private fun newGroup(vararg userIds: String): String = sdk.onWorker {
        CreateChatChannelViewModel().createGroupChat("Planning", userIds.toList(), null).blockingGet()
    }

    @Test
    fun pickingOneContactStartsADirectChatAndSeveralAGroup() {
        val bob = contact("bob", "Bob")
        val viewModel = CreateChatChannelViewModel()
        // The map's Boolean marks selection; only bob is true here, so one picked contact yields a
        // DirectChat.
        val direct = viewModel.newChannel(mapOf(bob to true, contact("cy", "Cy") to false))
        assertTrue(direct is CreateChatChannelType.DirectChat)
        // newChannel only chooses the type; the channel exists on the server only once create()
        // completes.
        val directId = sdk.onWorker { (direct as CreateChatChannelType.DirectChat).create().blockingGet() }
        val chat = sdk.server.channel(directId)
        assertEquals("conversation", chat.getString("type"))
        assertTrue(chat.getJSONObject("metadata").getBoolean("isDirectChat"))

        // Both selected gives a GroupChat; mapOf keeps insertion order, so userIds comes out as
        // bob then cy.
        val group = viewModel.newChannel(mapOf(bob to true, contact("cy", "Cy") to true))
        assertEquals(listOf("bob", "cy"), (group as CreateChatChannelType.GroupChat).userIds)
        // The group itself is made through newGroup with the same ids, not through the GroupChat
        // object.
        val groupId = newGroup("bob", "cy")
        val metadata = sdk.server.channel(groupId).getJSONObject("metadata")
        assertFalse(metadata.getBoolean("isDirectChat"))
        assertEquals("ann", metadata.getString("creatorId"))
        // Three members: the creator ann plus bob and cy.
        assertEquals(3, sdk.server.channel(groupId).getInt("memberCount"))
    }

    @Test
    fun settingsShowTheChannelAndLeaveIt() {
        val channelId = newGroup("bob", "cy")
        val settings = ChannelSettingsViewModel(channelId)
        // getChannel() is a stream, and blockingFirst takes its first emission.
        val channel = sdk.onWorker { settings.getChannel().blockingFirst() }
        assertEquals("Planning", channel.getDisplayName())
        // The timed blockingAwait returns false rather than throwing on timeout; the member count
        // below is what shows the leave happened.
        sdk.onWorker { settings.leaveChannel().blockingAwait(20, TimeUnit.SECONDS) }
        // ann leaving drops the count from 3 to 2.
        assertEquals(2, sdk.server.channel(channelId).getInt("memberCount"))
    }

    @Test
    fun aChatLeftInItsSettingsLeavesTheChatTab() {
        // Lunch is the control chat that must stay listed.
        ChatTab.start("Planning", "Lunch")
        val list = ChatTab.open().requireView().findViewById<RecyclerView>(R.id.fragment_recent_recycler_view)
        // subscribeOn(io) keeps the leave off the test thread, which must stay free to run the
        // main loop; test() returns an observer to poll.
        val leaving = ChannelSettingsViewModel(ChatTab.chats.getValue("Planning").getString("channelId")).leaveChannel()
            .subscribeOn(Schedulers.io()).test()
        // await(10 ms) returns true once the Completable has terminated, so each check waits only
        // briefly between main-loop turns.
        assertTrue(MainLoop.until { leaving.await(10, TimeUnit.MILLISECONDS) })
        leaving.assertComplete()
        assertTrue(MainLoop.until { ChatTab.row(list, "Planning") == null })
        assertTrue(ChatTab.row(list, "Lunch") != null)
    }

    @Test
    fun creatorAddsAndRemovesMembers() {
        // A group of ann and bob, two members.
        val channelId = newGroup("bob")
        sdk.onWorker { ChannelAddMembersViewModel(channelId).addMembers(listOf("cy", "dee")).blockingAwait(20, TimeUnit.SECONDS) }
        // Adding cy and dee takes the count from 2 to 4.
        assertEquals(4, sdk.server.channel(channelId).getInt("memberCount"))
        // sdk.page is given 4 and each member's user id as its key.
        val members = sdk.page(ChannelAddMembersViewModel(channelId).getMembers().toRx3(), 4) { it.getUserId() }
        // Compared as sets because the page order is not asserted.
        assertEquals(setOf("ann", "bob", "cy", "dee"), members.map { it.getUserId() }.toSet())
        // The members screen's second tab: the creator only.
        val creators = sdk.page(MemberViewModel().getUsers(channelId, null, listOf(UserRole.Creator.apiKey)), 1) { it.userId }
        // ann is the only creator, since she made the group.
        assertEquals(listOf("ann"), creators.map { it.userId })

        sdk.onWorker { ChannelMembersViewModel(channelId).removeMembers("cy").blockingAwait(20, TimeUnit.SECONDS) }
        // Removing cy takes the count from 4 to 3.
        assertEquals(3, sdk.server.channel(channelId).getInt("memberCount"))
    }

    @Test
    fun groupProfileRenamesTheChannel() {
        val channelId = newGroup("bob", "cy")
        val viewModel = EditChannelViewModel(channelId)
        sdk.onWorker { viewModel.setChannelDisplayName("Launch").blockingAwait(20, TimeUnit.SECONDS) }
        assertEquals("Launch", sdk.server.channel(channelId).getString("displayName"))

        // A picture from the gallery: uploaded, then set as the group's avatar.
        val uploaded = sdk.onIo(viewModel.uploadChannelAvatar(sdk.galleryPhoto("group.jpg"))
            .filter { it is AmityUploadResult.COMPLETE }.firstOrError())
        // The filter lets only COMPLETE results through, so the cast holds.
        val image = (uploaded as AmityUploadResult.COMPLETE<AmityImage>).file
        sdk.onWorker { viewModel.setChannelAvatar(image).blockingGet() }
        // The avatar is stored on the channel by the uploaded file's id.
        assertEquals(image.getFileId(), sdk.server.channel(channelId).getString("avatarFileId"))
    }
}
