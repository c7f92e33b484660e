package com.syvavia.chatsdk.channel

import android.app.Application
import co.elvivik.rxbridge.toRx3
import co.elvivik.publicchat.uikit.presentation.profile.UserRole
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.syvavia.chatsdk.SdkSession
import com.syvavia.chatsdk.member.MemberViewModel
import com.syvavia.contacts.model.Contact
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The new chat's channel screens through their first-commit view models, against the SDK's stand-in server:
 * start a chat (C3), its settings (C14), members (C15), adding members (C16) and the group profile (C17: name, avatar).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ChannelScreensTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("ann")
    }

    @After
    fun tearDown() = sdk.close()

    private fun contact(id: String, first: String) = object : Contact {
        override fun get_id() = id
        override fun getFirstname() = first
        override fun getLastname() = "Lee"
        override fun getEmail() = "$id@example.com"
        override fun getAvatar(): String? = null
    }

    private fun newGroup(vararg userIds: String): String = sdk.onWorker {
        CreateChatChannelViewModel().createGroupChat("Planning", userIds.toList(), null).blockingGet()
    }

    @Test
    fun pickingOneContactStartsADirectChatAndSeveralAGroup() {
        val bob = contact("bob", "Bob")
        val viewModel = CreateChatChannelViewModel()
        val direct = viewModel.newChannel(mapOf(bob to true, contact("cy", "Cy") to false))
        assertTrue(direct is CreateChatChannelType.DirectChat)
        val directId = sdk.onWorker { (direct as CreateChatChannelType.DirectChat).create().blockingGet() }
        val chat = sdk.server.channel(directId)
        assertEquals("conversation", chat.getString("type"))
        assertTrue(chat.getJSONObject("metadata").getBoolean("isDirectChat"))

        val group = viewModel.newChannel(mapOf(bob to true, contact("cy", "Cy") to true))
        assertEquals(listOf("bob", "cy"), (group as CreateChatChannelType.GroupChat).userIds)
        val groupId = newGroup("bob", "cy")
        val metadata = sdk.server.channel(groupId).getJSONObject("metadata")
        assertFalse(metadata.getBoolean("isDirectChat"))
        assertEquals("ann", metadata.getString("creatorId"))
        assertEquals(3, sdk.server.channel(groupId).getInt("memberCount"))
    }

    @Test
    fun settingsShowTheChannelAndLeaveIt() {
        val channelId = newGroup("bob", "cy")
        val settings = ChannelSettingsViewModel(channelId)
        val channel = sdk.onWorker { settings.getChannel().blockingFirst() }
        assertEquals("Planning", channel.getDisplayName())
        sdk.onWorker { settings.leaveChannel().blockingAwait(20, TimeUnit.SECONDS) }
        assertEquals(2, sdk.server.channel(channelId).getInt("memberCount"))
    }

    @Test
    fun creatorAddsAndRemovesMembers() {
        val channelId = newGroup("bob")
        sdk.onWorker { ChannelAddMembersViewModel(channelId).addMembers(listOf("cy", "dee")).blockingAwait(20, TimeUnit.SECONDS) }
        assertEquals(4, sdk.server.channel(channelId).getInt("memberCount"))
        val members = sdk.page(ChannelAddMembersViewModel(channelId).getMembers().toRx3(), 4) { it.getUserId() }
        assertEquals(setOf("ann", "bob", "cy", "dee"), members.map { it.getUserId() }.toSet())
        // The members screen's second tab: the creator only.
        val creators = sdk.page(MemberViewModel().getUsers(channelId, null, listOf(UserRole.Creator.apiKey)), 1) { it.userId }
        assertEquals(listOf("ann"), creators.map { it.userId })

        sdk.onWorker { ChannelMembersViewModel(channelId).removeMembers("cy").blockingAwait(20, TimeUnit.SECONDS) }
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
        val image = (uploaded as AmityUploadResult.COMPLETE<AmityImage>).file
        sdk.onWorker { viewModel.setChannelAvatar(image).blockingGet() }
        assertEquals(image.getFileId(), sdk.server.channel(channelId).getString("avatarFileId"))
    }
}
