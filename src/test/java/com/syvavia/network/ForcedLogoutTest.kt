// forced logout, suspended network, welcome of a suspended network, live events of the broker
package com.syvavia.network

import com.syvavia.api.EkoClientProperties
import com.syvavia.core.model.socket.SocketScope
import com.syvavia.eko.R
import com.syvavia.service.mqtt.event.MQTTMessageEvent
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.service.socket.model.RxSocketRequest
import com.syvavia.signin.landing.StartUpConfigActivity
import com.syvavia.standin.AppServer
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The real Application signed in. A forced logout arriving from the live-event broker (on the MQTT client's own
 * thread, as Paho delivers it) for every device signs the user out, says the network is suspended and opens the start
 * screen; one meant for other devices only is ignored. The app socket's welcome of a suspended network does the same.
 */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {

    private lateinit var server: AppServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty("syvavia.server.http", server.address())
        SignedInBed.signIn()
    }

    @After
    fun tearDown() {
        val socket = RxSocketProvider.getManager()
        RealApp.release()
        socket.disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        server.stop()
        SignedInBed.signOut()
        System.clearProperty("syvavia.server.http")
    }

    /** A message of the broker, handed to the app's MQTT manager on a thread of its own (no Looper), as Paho does. */
    private fun fromBroker(data: JSONObject) {
        val event = MQTTMessageEvent("user/u1/live", JSONObject().put("endpoint", "v3/user.forceLogout").put("data", data).toString())
        Thread { SocketScope.mqttManager(app).onMessageEvent(event) }.apply { start(); join(10_000) }
    }

    @Test
    fun aForcedLogoutSignsOutOfTheSuspendedNetwork() {
        fromBroker(JSONObject().put("reason", "user.networkSuspend"))
        assertTrue(MainLoop.until { ShadowToast.getTextOfLatestToast() != null && shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(app.getString(R.string.network_suspended_message), ShadowToast.getTextOfLatestToast())
        assertEquals(StartUpConfigActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(MainLoop.until { !SignedInBed.signedIn() })
    }

    @Test
    fun aForcedLogoutOfOtherDevicesIsIgnored() {
        fromBroker(JSONObject().put("reason", "user.networkSuspend").put("deviceIds", org.json.JSONArray().put("another-device")))
        fromBroker(JSONObject().put("reason", "user.logout").put("deviceIds", org.json.JSONArray().put(EkoClientProperties().deviceId())))
        assertTrue(MainLoop.until { shadowOf(app).peekNextStartedActivity() != null && !SignedInBed.signedIn() })
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theWelcomeOfASuspendedNetworkSignsOut() {
        server.welcome(JSONObject().put("currentTime", System.currentTimeMillis())
            .put("network", JSONObject().put("_id", "n1").put("name", "Net").put("isSuspended", true))
            .put("user", JSONObject().put("_id", "u1").put("firstname", "Ann")))
        RxSocketProvider.getManager().connect(RxSocketRequest(server.address(), "access-1"), emptyMap()).blockingAwait()
        assertTrue(MainLoop.until { ShadowToast.getTextOfLatestToast() != null && shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(app.getString(R.string.network_suspended_message), ShadowToast.getTextOfLatestToast())
        assertEquals(StartUpConfigActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(MainLoop.until { !SignedInBed.signedIn() })
    }
}
