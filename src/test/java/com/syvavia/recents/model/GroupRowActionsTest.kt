/*
 * Tests pinning, unpinning and marking chats read. rowMenu opens home's chat list with one stored
 * GroupDB, waits for its single row and fills a ContextMenuBuilder from that row. tap then
 * performs the item with a given title. The pin tests check the request sent to the server and the
 * stored flag, or a toast and an unchanged pin when unpin fails. The limit test counts pins in
 * Realm directly. The mark-read test seeds topics through thread.query, marks the chat read, then
 * applies a live thread.update.
 */
package com.syvavia.recents.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.internal.view.menu.ContextMenuBuilder
import com.syvavia.start.HomeBed
import com.syvavia.testing.RealApp
import org.junit.After
import org.robolectric.RuntimeEnvironment
import com.syvavia.Models.GroupDB
import com.syvavia.Models.ThreadDB
import com.syvavia.Models.ThreadUnreadDB
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.messageforwarding.domain.QueryThreadLegacyUC
import com.syvavia.network.s.consumer.ThreadUpdateActionConsumer
import com.syvavia.eko.R
import com.syvavia.standin.AppServer
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Chat row actions of the chat list: pin / unpin (from a row's menu in home's chat list) and mark as read, on
 * the app server and then in Realm.
 */
@RunWith(RobolectricTestRunner::class)
class GroupRowActionsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * copyFromRealm gives an unmanaged copy, readable outside the Realm call; the result is null
     * when no chat has the id.
     */
    private fun group(id: String) = ChatBed.realm { r -> r.where(GroupDB::class.java).equalTo("_id", id).findFirst()?.let { r.copyFromRealm(it) } }

    /**
     * Set by tests that start HomeBed, so tearDown stops home instead of only releasing the app.
     */
    private var home = false

    @After
    fun tearDown() = if (home) HomeBed.stop() else RealApp.release()

    /** Home's chat list with chat [id] stored, [pinned] or not: the menu of its row. */
    private fun rowMenu(id: String, pinned: Boolean): ContextMenuBuilder {
        val screen = ChatBed.home()
        ChatBed.write { r -> r.createObject(GroupDB::class.java, id).apply { type = "group"; name = "Team"; isPartOfGroup = true; isPinned = pinned } }
        val list = screen.findViewById<RecyclerView>(R.id.view_chat_list_recycler_view)
        assertTrue(ChatBed.until { list.childCount == 1 })
        // createContextMenu on the row's list_item view puts that view's menu items into the
        // builder.
        return ContextMenuBuilder(screen).also { list.getChildAt(0).findViewById<View>(R.id.list_item).createContextMenu(it) }
    }

    private fun ContextMenuBuilder.tap(title: Int) =
        performIdentifierAction((0 until size()).map { getItem(it) }.single { it.title == context.getString(title) }.itemId, 0)

    @Test
    fun aChatPinnedFromItsRowMenuOnHomeIsPinned() {
        home = true
        var sent: JSONArray? = null
        // The handler keeps the request parameters; the first one is the chat id.
        HomeBed.start().rpc("v3/group.pinChat") { p -> sent = p; JSONObject().put("success", true) }
        rowMenu("g1", false).tap(R.string.pin_chat)
        assertTrue(ChatBed.until { group("g1")!!.isPinned })
        assertEquals("g1", sent!!.getString(0))
    }

    @Test
    fun aRefusedUnpinKeepsThePinAndSaysSo() {
        home = true
        // The server answers unpinChat with a 400 error.
        HomeBed.start().rpc("v3/group.unpinChat") { throw AppServer.RpcError(400, "no") }
        rowMenu("g2", true).tap(R.string.unpin_chat)
        assertTrue(ChatBed.until { ShadowToast.showedToast(context.getString(R.string.error_unable_to_unpin)) })
        // After the refusal, Realm still has the chat pinned.
        assertTrue(group("g2")!!.isPinned)
    }

    @Test
    fun tenLivePinsReachTheLimitArchivedOrDeletedOnesDoNot() {
        // Realm is emptied so that only the chats below count.
        ChatBed.clear()
        ChatBed.write { r ->
            (1..9).forEach { r.createObject(GroupDB::class.java, "p$it").isPinned = true }
            r.createObject(GroupDB::class.java, "archived").apply { isPinned = true; isArchived = true }
            r.createObject(GroupDB::class.java, "deleted").apply { isPinned = true; isDeleted = true }
        }
        assertFalse(GroupPinUnpinController.reachMaxPinCount())
        // The tenth live pin reaches the limit.
        ChatBed.write { it.createObject(GroupDB::class.java, "p10").isPinned = true }
        assertTrue(GroupPinUnpinController.reachMaxPinCount())
    }

    /**
     * A topic of chat g3 with the given messageCount.
     */
    private fun topic(id: String, messageCount: Int) = JSONObject().put("_id", id).put("gid", "g3").put("messageCount", messageCount)

    @Test
    fun markingAChatReadClearsItsCountsAndItsSyncedTopicsUnread() {
        ChatBed.clear()
        var sent: JSONArray? = null
        server.rpc("group.markAsRead") { p -> sent = p; JSONObject().put("success", true) }
        // The reply gives t3 with 5 messages and t4 with 2.
        server.rpc("thread.query") { JSONArray().put(topic("t3", 5)).put(topic("t4", 2)) }
        ChatBed.write { r -> r.createObject(GroupDB::class.java, "g3").apply { unreadCount = 4; mentionCount = 1 } }
        // blockingAwait returns true only if the query completes within 10 s.
        assertTrue(QueryThreadLegacyUC().execute("g3", 0).blockingAwait(10, TimeUnit.SECONDS))
        GroupMarkReadController.execute(context, "g3")
        val unread = { id: String -> ChatBed.realm { r -> r.copyFromRealm(r.where(ThreadUnreadDB::class.java).equalTo("_id", id).findFirst()!!) } }
        // Each topic is read up to one below its messageCount: 5 gives 4 and 2 gives 1.
        assertTrue(ChatBed.until { unread("t3").readToSegment == 4 && unread("t4").readToSegment == 1 })
        assertEquals(0, group("g3")!!.unreadCount)
        assertEquals(0, group("g3")!!.mentionCount)
        assertEquals("g3", sent!!.getString(0))
        // A live update of a topic afterwards counts again from the topics' records: nothing unread.
        ThreadUpdateActionConsumer().consume(TempLiveEventData("thread.update", JSONArray().put(topic("t3", 5).put("title", "Renamed")), null))
        // Waits for the new title, so the update is stored before the counts below are read.
        assertTrue(ChatBed.until { ChatBed.realm { r -> r.where(ThreadDB::class.java).equalTo("_id", "t3").findFirst()!!.title == "Renamed" } })
        assertEquals(0, unread("t3").unreadCount)
        assertEquals(0, group("g3")!!.unreadCount)
    }
}
