package com.syvavia.chatsdk.message.dialog

import android.app.Application
import org.robolectric.RuntimeEnvironment
import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.EasyPopupReactionMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.EasyPopupReactionViewHolder
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.syvavia.chatsdk.SdkSession
import com.syvavia.chatsdk.message.ComposeBarViewModel
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Message reactions (C7): a tap on a reaction of the message's popup (first-commit EasyPopupReactionViewHolder)
 * reacts through the SDK, a second reaction replaces the first, and the reactions sheet's view model
 * (UserReactionsViewModel) lists who reacted, all or by reaction.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class UserReactionsTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("dana")
    }

    @After
    fun tearDown() = sdk.close()

    /** Waits (up to 20 s) until the stand-in's message has [reactions]. */
    private fun awaitReactions(chatRoomId: String, reactions: String): JSONObject {
        val end = System.currentTimeMillis() + 20000
        var message = sdk.server.messagesOf(chatRoomId)[0]
        while (message.optJSONObject("reactions")?.toString() != reactions && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            message = sdk.server.messagesOf(chatRoomId)[0]
        }
        return message
    }

    private fun tap(messageId: String, item: EasyPopupReactionMenuItem) {
        val message = sdk.onWorker { AmityChatClient.newMessageRepository().getMessage(messageId).blockingFirst() }
        val holder = EasyPopupReactionViewHolder(RuntimeEnvironment.getApplication(), message) {}
        holder.onBind(item)
        holder.viewBinding.viewHolderEasyPopupReactionSelectedView.performClick()
    }

    @Test
    fun reactingReplacesTheOwnReactionAndTheSheetListsReactors() {
        val channel = sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community()
                .userIds(listOf("bob")).build().create().blockingGet()
        }
        val chatRoomId = channel.getDefaultSubChannelId()
        sdk.onWorker {
            ComposeBarViewModel(channel.getChannelId(), chatRoomId).sendTextMessage("lunch?", emptyList())
                .blockingAwait(20, TimeUnit.SECONDS)
        }
        sdk.awaitCreatedEvents(channel.getChannelId(), 1)
        val messageId = sdk.server.messagesOf(chatRoomId)[0].getString("messageId")

        tap(messageId, EasyPopupReactionMenuItem.LikeReactionItem)
        assertEquals(1, awaitReactions(chatRoomId, "{\"Like\":1}").getJSONObject("reactions").getInt("Like"))
        val end = System.currentTimeMillis() + 20000
        while (sdk.onWorker { AmityChatClient.newMessageRepository().getMessage(messageId).blockingFirst().getMyReactions() } !=
            listOf("Like") && System.currentTimeMillis() < end) Thread.sleep(100)

        tap(messageId, EasyPopupReactionMenuItem.JoyReactionItem)
        assertEquals(1, awaitReactions(chatRoomId, "{\"Joy\":1}").getJSONObject("reactions").getInt("Joy"))

        val viewModel = UserReactionsViewModel(messageId)
        val all = sdk.page(viewModel.getReactions().toRx3(), 1) { it.getReactionId() }
        assertEquals(listOf("dana" to "Joy"), all.map { it.getCreatorId() to it.getReactionName() })
        val joy = sdk.page(viewModel.getReactions("Joy").toRx3(), 1) { it.getReactionId() }
        assertEquals(listOf("Joy"), joy.map { it.getReactionName() })
    }
}
