// Jobs: O17 (network branding & settings from the welcome)
package com.syvavia.network

import android.graphics.Color
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.syvavia.core.model.socket.SocketLiveEvent
import com.syvavia.core.model.socket.SocketPreferenceStore
import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.core.model.socket.SocketRepository
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.service.mqtt.MQTTManager
import com.syvavia.service.socket.RxSocket
import com.syvavia.service.socket.RxSocketManager
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.service.socket.model.RxSocketRequest
import com.syvavia.standin.AppServer
import com.syvavia.testing.CoreTestApp
import com.syvavia.util.Colors
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The network's branding and switches as the welcome frame brings them (SocketRepository over the real socket,
 * against the stand-in app server) and NetworkWelcomeSync keeps them: readable colours are used, an unreadable one
 * falls back to the app's default, and switches the server leaves out keep their defaults.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class NetworkPropertiesTest {

    @Test
    fun theWelcomeBrandsTheAppAndSetsItsSwitches() {
        val server = AppServer.start(0).welcome(JSONObject()
            .put("network", JSONObject().put("_id", "n-1").put("themeColor", "FF0000").put("actionColor", "not-a-colour")
                .put("coverPhoto", "cover-7").put("certPinningDisabled", true).put("passwordUpdateAllowed", false))
            .put("user", JSONObject().put("_id", "u-1")).put("latestUpdate", JSONObject()))
        val manager = RxSocketManager(RxSocket())
        try {
            val context = RuntimeEnvironment.getApplication()
            val repository = SocketRepository(SocketRemote(manager), SocketLiveEvent(MQTTManager(context)),
                SocketPreferenceStore(RxSharedPreferences.create(context.getSharedPreferences("socket", 0))))
            val welcome = repository.onWelcomeMessage().firstOrError().timeout(10, TimeUnit.SECONDS).toFuture()
            manager.connect(RxSocketRequest(server.address(), "access-1"), emptyMap()).blockingAwait()

            NetworkWelcomeSync.saveNetworkProperties(welcome.get().network).blockingAwait()

            assertEquals(Color.RED, EkoSharedPreferences.themeColor().get())
            assertEquals(Colors.defaultActionColor, EkoSharedPreferences.actionColor().get())
            assertEquals("cover-7", EkoSharedPreferences.coverPhoto().get())
            assertTrue(EkoSharedPreferences.httpCertificatePinningDisabled().get()!!)
            assertFalse(EkoSharedPreferences.allowPasswordUpdate().get()!!)
            assertTrue(EkoSharedPreferences.allowTitleUpdate().get()!!)
        } finally {
            manager.disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
            server.stop()
        }
    }
}
