// MQTT: connect to the broker, user/network topics, relay messages, reconnect
package com.syvavia.core.model.socket

import com.syvavia.core.model.network.NetworkSecondaryToken
import com.syvavia.core.service.mqtt.MQTTConfiguration
import com.syvavia.network.SignedInBed
import com.syvavia.service.mqtt.MQTTAuthNetwork
import com.syvavia.service.mqtt.MQTTManager
import com.syvavia.service.mqtt.MQTTMissingConfigurationException
import com.syvavia.service.mqtt.MQTTState
import com.syvavia.standin.SocialCloudServer
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The SocketLiveEvent over MQTTManager against a stand-in MQTT broker (the one of the SDK server
 * stand-in): on the signed-in app's welcome it logs in with the server id and the session's secondary token, follows
 * the user's and network's topics and relays a message to the stream of its endpoint; given other networks it
 * follows their suspend or message topic; it reports a lost broker and reconnects with the same configuration.
 */
@RunWith(RobolectricTestRunner::class)
class MQTTLiveEventTest {

    /**
     * Cleanup set by each test once it owns something to release. tearDown runs it, and the
     * default does nothing if a test fails before setting it.
     */
    private var end = {}

    companion object {
        /**
         * freshMqtt runs once before any test of the class.
         */
        @BeforeClass @JvmStatic
        fun freshProcess() = RealApp.freshMqtt()
    }

    /**
     * Polls check every 10 ms for up to 10 seconds. False means the deadline passed, and the
     * callers turn that into an assertion failure.
     */
    private fun until(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) if (System.currentTimeMillis() > end) return false else Thread.sleep(10)
        return true
    }

    @After
    fun tearDown() = end()

    @Test
    fun theWelcomeConnectsTheBrokerWhichRelaysMessagesByEndpoint() {
        SignedInBed.online().also { end = { SignedInBed.stop(it) } }
        val broker = SignedInBed.broker
        // The signed-in welcome makes the manager subscribe to the user's and the network's
        // topics. A different user's topic must stay unfollowed.
        assertTrue(until { listOf("user/user-1/x", "network/network-1/x").all(broker::subscribed) })
        // There must be exactly one login, carrying client id, server id and the secondary token
        // in that order, matching the configuration of the second test.
        assertEquals(listOf("device-1", "server-7", "mqtt-token"), broker.mqttLogins().single())
        assertFalse(broker.subscribed("user/u2/x"))

        val updates = SocketLiveEvent(SocketScope.mqttManager(RuntimeEnvironment.getApplication()))
            .onLiveEvent(SocketLiveAction("thread.update")).test()
        // The network message's endpoint is group.update, so only the user message reaches the
        // thread.update stream, giving one value.
        broker.publish("network/network-1/live", """{"endpoint":"group.update","data":{"_id":"g-1"}}""")
        broker.publish("user/user-1/live", """{"endpoint":"thread.update","data":{"_id":"t-1"}}""")
        assertTrue(until { updates.valueCount() == 1 })
        assertEquals("t-1", updates.values().single().jsonResult().getString("_id"))
    }

    @Test
    fun otherNetworksAreFollowedAndALostBrokerIsReportedAndReconnectLogsInAgain() {
        val broker = SocialCloudServer.start(0, 0)
        val manager = MQTTManager(RuntimeEnvironment.getApplication())
        val live = SocketLiveEvent(manager)
        end = { RealApp.release(); manager.disconnect().blockingAwait(); broker.stop() }
        val state = { manager.onStateEvent().blockingFirst().state }
        // Before any connect there is no configuration. reconnect returns
        // MQTTMissingConfigurationException as its value rather than failing.
        assertTrue(live.reconnect().blockingGet() is MQTTMissingConfigurationException)
        val configuration = MQTTConfiguration().apply { brokerUrl = "tcp://127.0.0.1:${broker.mqttPort()}"; serverId = "server-7"; clientId = "device-1" }
        // n2 is given without a user and n3 with u9. The checks below expect n2's network.suspend
        // topic and u9's message topic, not the x topics.
        live.connect(configuration, NetworkSecondaryToken().apply { token = "mqtt-token" }, "u1", "n1",
            listOf(MQTTAuthNetwork("n2"), MQTTAuthNetwork("n3", "u9"))).blockingAwait()
        assertTrue(until { state() == MQTTState.CONNECTED && listOf("network/n2/network.suspend", "user/u9/message").all(broker::subscribed) })
        assertFalse(broker.subscribed("network/n2/x") || broker.subscribed("user/u9/x"))
        val suspensions = live.onLiveEvent(SocketLiveAction("network.suspend")).test()
        broker.publish("network/n2/network.suspend", """{"networkId":"n2"}""")
        assertTrue(until { suspensions.valueCount() == 1 })
        assertEquals("n2", suspensions.values().single().jsonResult().getString("networkId"))

        // Dropping the clients at the broker must surface as DISCONNECTED before reconnect is
        // tried.
        broker.dropMqttClients()
        assertTrue(until { state() == MQTTState.DISCONNECTED })
        live.reconnect().blockingAwait()
        // A second recorded login shows reconnect logged in again with the token kept from
        // connect.
        assertTrue(until { state() == MQTTState.CONNECTED && broker.mqttLogins().size == 2 })
        assertEquals("mqtt-token", broker.mqttLogins().last()[2])
    }
}
