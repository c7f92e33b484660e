package com.syvavia.recents.model

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.syvavia.Models.GroupDB
import com.syvavia.Models.ThreadDB
import com.syvavia.Models.ThreadUnreadDB
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.chattest.ChatTestApp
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** C23 chat row actions of the chat list: pin / unpin and mark as read, on the app server and then in Realm. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class)
class GroupRowActionsTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun group(id: String) = ChatBed.realm { r -> r.where(GroupDB::class.java).equalTo("_id", id).findFirst()?.let { r.copyFromRealm(it) } }

    @Before
    fun setUp() = ChatBed.clear()

    @Test
    fun pinningAChatTellsTheServerThenMarksItPinned() {
        var sent: JSONArray? = null
        server.rpc("v3/group.pinChat") { p -> sent = p; JSONObject().put("success", true) }
        ChatBed.write { it.createObject(GroupDB::class.java, "g1") }
        GroupPinUnpinController.execute(context, "g1", true)
        assertTrue(ChatBed.until { group("g1")!!.isPinned })
        assertEquals("g1", sent!!.getString(0))
    }

    @Test
    fun aRefusedUnpinKeepsThePinAndSaysSo() {
        server.rpc("v3/group.unpinChat") { throw AppServer.RpcError(400, "no") }
        ChatBed.write { it.createObject(GroupDB::class.java, "g2").isPinned = true }
        GroupPinUnpinController.execute(context, "g2", false)
        assertTrue(ChatBed.until { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(context.getString(R.string.error_unable_to_unpin), ShadowToast.getTextOfLatestToast())
        assertTrue(group("g2")!!.isPinned)
    }

    @Test
    fun tenLivePinsReachTheLimitArchivedOrDeletedOnesDoNot() {
        ChatBed.write { r ->
            (1..9).forEach { r.createObject(GroupDB::class.java, "p$it").isPinned = true }
            r.createObject(GroupDB::class.java, "archived").apply { isPinned = true; isArchived = true }
            r.createObject(GroupDB::class.java, "deleted").apply { isPinned = true; isDeleted = true }
        }
        assertFalse(GroupPinUnpinController.reachMaxPinCount())
        ChatBed.write { it.createObject(GroupDB::class.java, "p10").isPinned = true }
        assertTrue(GroupPinUnpinController.reachMaxPinCount())
    }

    private fun topic(id: String, messageCount: Int) = JSONObject().put("_id", id).put("gid", "g3").put("messageCount", messageCount)

    @Test
    fun markingAChatReadClearsItsCountsAndItsSyncedTopicsUnread() {
        var sent: JSONArray? = null
        server.rpc("group.markAsRead") { p -> sent = p; JSONObject().put("success", true) }
        server.rpc("thread.query") { JSONArray().put(topic("t3", 5)).put(topic("t4", 2)) }
        ChatBed.write { r -> r.createObject(GroupDB::class.java, "g3").apply { unreadCount = 4; mentionCount = 1 } }
        assertTrue(QueryThreadLegacyUC().execute("g3", 0).blockingAwait(10, TimeUnit.SECONDS))
        GroupMarkReadController.execute(context, "g3")
        val unread = { id: String -> ChatBed.realm { r -> r.copyFromRealm(r.where(ThreadUnreadDB::class.java).equalTo("_id", id).findFirst()!!) } }
        assertTrue(ChatBed.until { unread("t3").readToSegment == 4 && unread("t4").readToSegment == 1 })
        assertEquals(0, group("g3")!!.unreadCount)
        assertEquals(0, group("g3")!!.mentionCount)
        assertEquals("g3", sent!!.getString(0))
        // A live update of a topic afterwards counts again from the topics' records: nothing unread.
        ThreadUpdateActionConsumer().consume(TempLiveEventData("thread.update", JSONArray().put(topic("t3", 5).put("title", "Renamed")), null))
        assertTrue(ChatBed.until { ChatBed.realm { r -> r.where(ThreadDB::class.java).equalTo("_id", "t3").findFirst()!!.title == "Renamed" } })
        assertEquals(0, unread("t3").unreadCount)
        assertEquals(0, group("g3")!!.unreadCount)
    }
}
