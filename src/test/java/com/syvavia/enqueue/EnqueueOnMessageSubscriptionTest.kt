package com.syvavia.enqueue

import org.robolectric.RuntimeEnvironment
import com.syvavia.Models.GroupDB
import com.syvavia.Models.MessageDB
import com.syvavia.Models.ThreadDB
import com.syvavia.Models.ThreadUnreadDB
import com.syvavia.chattest.ChatBed
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.core.model.socket.SocketScope
import com.syvavia.service.mqtt.MQTTCallback
import com.syvavia.service.mqtt.MQTTConfiguration
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Live queue consumers: "enqueue.*" events from the broker, batched by EnqueueOnMessageSubscription
 * (as the app's subscriptions start it) and stored: new messages with unread counts, unknown topics fetched, online count.
 */
@RunWith(RobolectricTestRunner::class)
class EnqueueOnMessageSubscriptionTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun arrive(endpoint: String, data: JSONObject) =
        MQTTCallback(SocketScope.mqttManager(app), MQTTConfiguration("tcp://127.0.0.1:1", "s", "t", "c", "user-1", "n", emptyList()))
            .messageArrived("user/user-1/message", MqttMessage(JSONObject().put("endpoint", endpoint).put("data", data).toString().toByteArray()))

    private fun <T : io.realm.RealmObject> find(type: Class<T>, id: String): T? =
        ChatBed.realm { r -> r.where(type).equalTo("_id", id).findFirst()?.let { r.copyFromRealm(it) } }

    private lateinit var server: AppServer

    /** Signed in at home: the app's own subscriptions (EnqueueOnMessageSubscription among them) follow the broker. */
    @Before
    fun setUp() {
        server = HomeBed.start()
        ChatBed.home()
    }

    @After
    fun tearDown() = HomeBed.stop()

    @Test
    fun aNewMessageOfAnotherIsStoredAndCountedUnread() {
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g1")
            r.createObject(ThreadDB::class.java, "t1").gid = "g1"
            r.createObject(ThreadUnreadDB::class.java, "t1").apply { messageCount = 3; readToSegment = 2 }
        }
        arrive("enqueue.message", JSONObject().put("_id", "m1").put("tid", "t1").put("gid", "g1").put("uid", "u2")
            .put("type", "text").put("data", "hello").put("threadSegment", 3).put("isNew", true))
        assertTrue(ChatBed.until { find(MessageDB::class.java, "m1") != null })
        assertTrue(find(MessageDB::class.java, "m1")!!.fromEnqueue)
        assertEquals(4, find(ThreadUnreadDB::class.java, "t1")!!.messageCount)
        assertEquals(1, find(GroupDB::class.java, "g1")!!.unreadCount)
        assertTrue(find(ThreadDB::class.java, "t1")!!.unread)
    }

    @Test
    fun aMessageOfAnUnknownTopicFetchesTheTopicFirst() {
        val asked = java.util.concurrent.atomic.AtomicReference<JSONArray>()
        // Only this test's ask is kept: the consumers batch their work, and a batch of the test before may still ask.
        server.rpc("thread.getMany") { p ->
            if (p.getJSONArray(0).toString().contains("t9")) asked.set(p.getJSONArray(0))
            JSONArray().put(JSONObject().put("_id", "t9").put("gid", "g9").put("title", "Topic"))
        }
        arrive("enqueue.message", JSONObject().put("_id", "m9").put("tid", "t9").put("gid", "g9").put("uid", "me")
            .put("type", "text").put("data", "mine").put("threadSegment", 0))
        assertTrue(ChatBed.until { find(MessageDB::class.java, "m9") != null && find(ThreadDB::class.java, "t9")?.title == "Topic" })
        // A batch may also carry a topic of the test before (its store was cleared): t9 is among the asked.
        assertTrue(asked.get().toString().contains("\"t9\""))
    }

    @Test
    fun liveEventsAreStillKeptAfterAnEventFailedToStore() {
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g8")
            r.createObject(ThreadDB::class.java, "t8").gid = "g8"
        }
        // An edited message whose payload lacks its topic segment fails to store.
        arrive("enqueue.message", JSONObject().put("_id", "m8").put("tid", "t8").put("gid", "g8").put("uid", "u2")
            .put("type", "text").put("data", "edited").put("lastEdited", 1_700_000_000_000L))
        Thread.sleep(1500) // its batch of a second has run
        arrive("enqueue.online", JSONObject().put("onlineUserCount", 7))
        assertTrue(ChatBed.until { EkoSharedPreferences.onlineUserCont.get() == 7 })
    }

    @Test
    fun theOnlineCountIsKept() {
        arrive("enqueue.online", JSONObject().put("onlineUserCount", 12))
        assertTrue(ChatBed.until { EkoSharedPreferences.onlineUserCont.get() == 12 })
    }
}
