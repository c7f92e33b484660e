/*
 * Checks message actions and reactions, through the room UI and through the reaction popup's view
 * holder and the reactions sheet's view model. UI tests start ChatTab, post in "Team", long-press
 * or tap views in the room and wait with MainLoop.until for server or view state. The other test
 * uses the lazy sdk signed in as dana. tap() fetches a message through the SDK and clicks a
 * freshly built EasyPopupReactionViewHolder, and awaitReactions polls the server until the
 * reactions match. UserReactionsViewModel's streams are then collected with sdk.page. tearDown
 * closes the session if sdk was read, otherwise it stops ChatTab.
 */
package com.syvavia.chatsdk.message.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.syvavia.chatsdk.ChatTab
import com.syvavia.eko.R
import com.syvavia.social.SdkHomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.syvavia.chatsdk.message.overlapping.MainChatRoomActivity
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Message actions and reactions: a long press on a message in a room opened from home's chat tab offers its
 * actions and reactions; a reaction picked there shows on the message, whose reactors sheet lists it. A tap on a reaction of the message's popup (EasyPopupReactionViewHolder)
 * reacts through the SDK, a second reaction replaces the first, and the reactions sheet's view model
 * (UserReactionsViewModel) lists who reacted, all or by reaction.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UserReactionsTest {

    /**
     * Set only when sdk is first read, which lets tearDown pick the session or ChatTab cleanup.
     */
    private var session: SdkSession? = null
    private val sdk by lazy { SdkSession("dana").also { session = it } }

    @After
    fun tearDown() {
        session?.close() ?: ChatTab.stop()
        RealApp.release()
    }

    /**
     * The item's code "U+" plus hex digits becomes "0x…", Integer.decode reads it as hex, and
     * Character.toChars turns the code point into the emoji's one or two chars.
     */
    private fun emoji(item: EasyPopupReactionMenuItem) = String(Character.toChars(Integer.decode(item.emoji.replace("U+", "0x"))))

    @Test
    fun aReactionPickedFromAMessagesMenuShowsWithItsReactors() {
        ChatTab.start("Team")
        ChatTab.post("Team", "lunch?")
        val room = ChatTab.room("Team")
        val menu = ChatTab.menu(room, "lunch?")
        // The menu must offer at least Reply and Copy.
        listOf(R.string.general_reply, R.string.general_copy).forEach { assertNotNull(ChatTab.row(ChatTab.menuEntries(menu), room.getString(it))) }
        val like = emoji(EasyPopupReactionMenuItem.LikeReactionItem)
        (ChatTab.find(menu.findViewById<RecyclerView>(R.id.view_easy_popup_reaction_recycler_view), like)!!.parent as View).performClick()
        // The server's reaction count for Like must reach exactly 1.
        assertTrue(MainLoop.until {
            SdkHomeBed.social.messagesOf(ChatTab.feed("Team"))[0].optJSONObject("reactions")?.optInt("Like") == 1
        })

        var shown: View? = null
        // Re-reads the message row on each check, because the reaction appears only after the
        // server update reaches the room.
        assertTrue(MainLoop.until { shown = ChatTab.row(ChatTab.messages(room, "lunch?"), "lunch?")?.let { ChatTab.find(it, like) }; shown != null })
        (shown!!.parent as View).performClick()
        var tabs: TabLayout? = null
        // The sheet is the fragment tagged "REACTION"; it is ready once its tab layout has two
        // tabs.
        assertTrue(MainLoop.until { tabs = room.supportFragmentManager.findFragmentByTag("REACTION")?.view?.findViewById(R.id.bottom_sheet_reaction_tab_layout); tabs?.tabCount == 2 })
        // The Like tab sits at index 1.
        val likeTab = tabs!!.getTabAt(1)!!.customView!!
        assertNotNull(ChatTab.find(likeTab, like))
        // The tab shows the Like emoji and a count of 1.
        assertNotNull(ChatTab.find(likeTab, "1"))
    }

    @Test
    fun theReactorsSheetIsBackWhenTheRoomIsRecreated() {
        ChatTab.start("Team")
        ChatTab.post("Team", "lunch?")
        val messageId = SdkHomeBed.social.messagesOf(ChatTab.feed("Team"))[0].getString("messageId")
        // bob reacts straight through the server, so the reaction already exists when the room
        // opens.
        SdkHomeBed.call("bob", "POST", "api/v2/reactions", JSONObject().put("referenceType", "message")
            .put("referenceId", messageId).put("reactionName", "Like"))
        ChatTab.row(ChatTab.open().requireView().findViewById(R.id.fragment_recent_recycler_view), "Team")!!.performClick()
        check(MainLoop.until { shadowOf(ChatTab.home).peekNextStartedActivity() != null })
        // The room is built from the intent home started, so the test holds a controller it can
        // recreate.
        val room = Robolectric.buildActivity(MainChatRoomActivity::class.java, shadowOf(ChatTab.home).nextStartedActivity).setup()
        val like = emoji(EasyPopupReactionMenuItem.LikeReactionItem)
        var shown: View? = null
        assertTrue(MainLoop.until { shown = ChatTab.row(ChatTab.messages(room.get(), "lunch?"), "lunch?")?.let { ChatTab.find(it, like) }; shown != null })
        (shown!!.parent as View).performClick()
        // Goes through room.get() on every call, since recreate() swaps in a new activity
        // instance.
        val tabs = { room.get().supportFragmentManager.findFragmentByTag("REACTION")?.view?.findViewById<TabLayout>(R.id.bottom_sheet_reaction_tab_layout)?.tabCount }
        assertTrue(MainLoop.until { tabs() == 2 })
        room.recreate()
        // The recreated room must show the sheet again with both tabs.
        assertTrue(MainLoop.until { tabs() == 2 })
    }

    /** Waits (up to 20 s) until the stand-in's message has [reactions]. */
    private fun awaitReactions(chatRoomId: String, reactions: String): JSONObject {
        // A 20-second deadline; the loop compares the whole reactions JSON as a string, so
        // {"Like":1} with any other key does not match.
        val end = System.currentTimeMillis() + 20000
        var message = sdk.server.messagesOf(chatRoomId)[0]
        while (message.optJSONObject("reactions")?.toString() != reactions && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            message = sdk.server.messagesOf(chatRoomId)[0]
        }
        // On timeout the last read message is returned, and the caller's assertion fails.
        return message
    }

    private fun tap(messageId: String, item: EasyPopupReactionMenuItem) {
        // The holder is built from the SDK's current copy of the message, its first emission.
        val message = sdk.onWorker { AmityChatClient.newMessageRepository().getMessage(messageId).blockingFirst() }
        // Given the application context and an empty callback; binding the item and clicking its
        // view sends the reaction.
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
        // Waits for one created event in the channel before the message id is read from the
        // server.
        sdk.awaitCreatedEvents(channel.getChannelId(), 1)
        val messageId = sdk.server.messagesOf(chatRoomId)[0].getString("messageId")

        tap(messageId, EasyPopupReactionMenuItem.LikeReactionItem)
        assertEquals(1, awaitReactions(chatRoomId, "{\"Like\":1}").getJSONObject("reactions").getInt("Like"))
        // The next tap builds its holder from a fresh fetch, so this waits until that fetch lists
        // Like as dana's own reaction, for up to 20 s.
        val end = System.currentTimeMillis() + 20000
        while (sdk.onWorker { AmityChatClient.newMessageRepository().getMessage(messageId).blockingFirst().getMyReactions() } !=
            listOf("Like") && System.currentTimeMillis() < end) Thread.sleep(100)

        tap(messageId, EasyPopupReactionMenuItem.JoyReactionItem)
        // Joy replacing Like means the reactions become exactly {"Joy":1}, with no Like left.
        assertEquals(1, awaitReactions(chatRoomId, "{\"Joy\":1}").getJSONObject("reactions").getInt("Joy"))

        val viewModel = UserReactionsViewModel(messageId)
        // One item is expected, keyed by reaction id: dana's Joy.
        val all = sdk.page(viewModel.getReactions().toRx3(), 1) { it.getReactionId() }
        assertEquals(listOf("dana" to "Joy"), all.map { it.getCreatorId() to it.getReactionName() })
        // The same stream filtered by reaction name must also list only Joy.
        val joy = sdk.page(viewModel.getReactions("Joy").toRx3(), 1) { it.getReactionId() }
        assertEquals(listOf("Joy"), joy.map { it.getReactionName() })
    }
}
