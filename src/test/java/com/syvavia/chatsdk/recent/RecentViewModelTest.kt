package com.syvavia.chatsdk.recent

import android.app.Application
import co.elvivik.publicchat.uikit.domain.NewCommunityUseCase
import co.elvivik.publicchat.uikit.domain.NewDirectChatUseCase
import com.syvavia.chatsdk.SdkSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The recent-chats list (C2, first commit: RecentViewModel -> the kit's GetChannelsUseCase -> the SDK) against
 * the SDK's stand-in server: the user's direct chats and groups, newest first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class RecentViewModelTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("ann")
    }

    @After
    fun tearDown() = sdk.close()

    @Test
    fun listsDirectChatsAndGroupsNewestFirst() {
        val group = sdk.onWorker { NewCommunityUseCase().execute("Team", listOf("bob", "cy"), null).blockingGet() }
        Thread.sleep(5)
        val direct = sdk.onWorker { NewDirectChatUseCase().execute("Bob", "bob").blockingGet() }

        val recent = sdk.page(RecentViewModel().getChannels(), 2) { it.getChannelId() }
        assertEquals(listOf(direct, group), recent.map { it.getChannelId() })
        assertEquals(listOf("Bob", "Team"), recent.map { it.getDisplayName() })
    }
}
