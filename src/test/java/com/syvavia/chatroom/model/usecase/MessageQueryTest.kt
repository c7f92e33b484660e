package com.syvavia.chatroom.model.usecase

import com.syvavia.Models.MessageDB
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.chattest.ChatTestApp
import com.syvavia.standin.AppServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicInteger

/** C34 loading the messages of a legacy chat topic: a page by thread segment, or the latest ones, stored in Realm. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class)
class MessageQueryTest {

    private fun message(id: String, segment: Int) =
        JSONObject().put("_id", id).put("tid", "t1").put("gid", "g1").put("type", "text").put("data", "hi $id")
            .put("threadSegment", segment).put("syncState", 2)

    private fun stored(id: String) = ChatBed.realm { r -> r.where(MessageDB::class.java).equalTo("_id", id).findFirst()?.let { r.copyFromRealm(it) } }

    @Before
    fun setUp() = ChatBed.clear()

    @Test
    fun aPageBySegmentIsAskedForAndStoredAsSynced() {
        var sent: JSONObject? = null
        server.rpc("message.findByThreadSegment") { p -> sent = p.getJSONObject(0); JSONArray().put(message("m6", 6)).put(message("m5", 5)) }
        MessageQueryLegacyUC().executeWithReturn("t1", 7, "before", 20).blockingAwait()
        assertEquals("t1", sent!!.getString("tid"))
        assertEquals(7, sent!!.getInt("threadSegment"))
        assertEquals("before", sent!!.getString("direction"))
        assertEquals(20, sent!!.getInt("limit"))
        assertEquals(0, stored("m6")!!.syncState)
        assertEquals(5L, stored("m5")!!.threadSegment)
    }

    @Test
    fun theLatestMessagesAreAskedForAgainAfterAFailure() {
        val calls = AtomicInteger()
        server.rpc("message.getLatest") { p ->
            if (calls.incrementAndGet() == 1) throw AppServer.RpcError(500, "busy")
            assertEquals(10, p.getJSONObject(0).getInt("limit"))
            JSONArray().put(message("m9", 9))
        }
        MessageQueryLatestLegacyUC().execute("t1", 10)
        assertTrue(ChatBed.until { stored("m9") != null })
        assertEquals(2, calls.get())
    }
}
