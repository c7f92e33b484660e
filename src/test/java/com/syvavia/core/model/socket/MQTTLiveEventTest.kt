// Jobs: O11 (MQTT: connect to the broker, user/network topics, relay messages, reconnect)
package com.syvavia.core.model.socket

import com.syvavia.core.model.network.NetworkSecondaryToken
import com.syvavia.core.service.mqtt.MQTTConfiguration
import com.syvavia.service.mqtt.MQTTAuthNetwork
import com.syvavia.service.mqtt.MQTTManager
import com.syvavia.service.mqtt.MQTTMissingConfigurationException
import com.syvavia.service.mqtt.MQTTState
import com.syvavia.standin.SocialCloudServer
import com.syvavia.testing.CoreTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The first commit's SocketLiveEvent over MQTTManager against a stand-in MQTT broker (the one of the SDK server
 * stand-in): it logs in with the server id and the session's secondary token, follows the user's and network's
 * topics (and the other networks' suspend or message topic), relays a message to the stream of its endpoint,
 * reports a lost broker and reconnects with the same configuration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class MQTTLiveEventTest {

    private lateinit var broker: SocialCloudServer
    private val manager by lazy { MQTTManager(RuntimeEnvironment.getApplication()) }
    private val live by lazy { SocketLiveEvent(manager) }
    private val state get() = manager.onStateEvent().blockingFirst().state

    private fun until(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) if (System.currentTimeMillis() > end) return false else Thread.sleep(10)
        return true
    }

    @Before
    fun setUp() {
        broker = SocialCloudServer.start(0, 0)
    }

    @After
    fun tearDown() {
        manager.disconnect().blockingAwait()
        broker.stop()
    }

    private fun connect() {
        val configuration = MQTTConfiguration().apply { brokerUrl = "tcp://127.0.0.1:${broker.mqttPort()}"; serverId = "server-7"; clientId = "device-1" }
        val token = NetworkSecondaryToken().apply { token = "mqtt-token" }
        live.connect(configuration, token, "u1", "n1", listOf(MQTTAuthNetwork("n2"), MQTTAuthNetwork("n3", "u9"))).blockingAwait()
        assertTrue(until {
            state == MQTTState.CONNECTED && listOf("user/u1/x", "network/n1/x", "network/n2/network.suspend", "user/u9/message").all(broker::subscribed)
        })
    }

    @Test
    fun itFollowsTheUsersTopicsAndRelaysMessagesByEndpoint() {
        connect()
        assertEquals(listOf("device-1", "server-7", "mqtt-token"), broker.mqttLogins().single())
        assertFalse(broker.subscribed("network/n2/x") || broker.subscribed("user/u9/x") || broker.subscribed("user/u2/x"))

        val updates = live.onLiveEvent(SocketLiveAction("thread.update")).test()
        broker.publish("network/n1/live", """{"endpoint":"group.update","data":{"_id":"g-1"}}""")
        broker.publish("user/u1/live", """{"endpoint":"thread.update","data":{"_id":"t-1"}}""")
        assertTrue(until { updates.valueCount() == 1 })
        assertEquals("t-1", updates.values().single().jsonResult().getString("_id"))

        val suspensions = live.onLiveEvent(SocketLiveAction("network.suspend")).test()
        broker.publish("network/n2/network.suspend", """{"networkId":"n2"}""")
        assertTrue(until { suspensions.valueCount() == 1 })
        assertEquals("n2", suspensions.values().single().jsonResult().getString("networkId"))
    }

    @Test
    fun aLostBrokerIsReportedAndReconnectLogsInAgain() {
        assertTrue(live.reconnect().blockingGet() is MQTTMissingConfigurationException)
        connect()
        broker.dropMqttClients()
        assertTrue(until { state == MQTTState.DISCONNECTED })

        live.reconnect().blockingAwait()
        assertTrue(until { state == MQTTState.CONNECTED && broker.mqttLogins().size == 2 })
        assertEquals("mqtt-token", broker.mqttLogins().last()[2])
    }
}
