// App socket: welcome, connection time and server clock, push registration per network
package com.syvavia.core.model.socket

import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.syvavia.service.mqtt.MQTTManager
import com.syvavia.service.socket.RxSocket
import com.syvavia.service.socket.RxSocketManager
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.service.socket.model.RxSocketRequest
import com.syvavia.standin.AppServer
import com.syvavia.testing.RealApp
import com.syvavia.network.SignedInBed
import com.syvavia.service.socket.RxSocketProvider
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The SocketRepository over SocketRemote and the real RxSocketManager, against the stand-in app
 * server: the welcome frame becomes the network's open message; a connection attempt is timed before it is
 * announced, and the server clock's offset is taken from the middle of the attempt; a device registers its push
 * token for one network or for all of the account's. The welcome comes as the signed-in app's socket opens.
 */
@RunWith(RobolectricTestRunner::class)
class SocketRepositoryTest {

    private lateinit var server: AppServer
    private var manager = RxSocketManager(RxSocket())
    private var end = {}
    private val context get() = RuntimeEnvironment.getApplication()
    private val store by lazy { SocketPreferenceStore(RxSharedPreferences.create(context.getSharedPreferences("socket", 0))) }
    private val repository by lazy { SocketRepository(SocketRemote(manager), SocketLiveEvent(MQTTManager(context)), store) }

    @After
    fun tearDown() = end()

    @Test
    fun theWelcomeBecomesTheOpenMessageAfterTheAttemptIsTimed() {
        server = SignedInBed.start().also { end = { SignedInBed.stop(it) } }
        manager = RxSocketProvider.getManager()
        val welcome = repository.onWelcomeMessage().firstOrError().timeout(10, TimeUnit.SECONDS).toFuture()
        val connecting = repository.onConnecting().firstOrError().timeout(10, TimeUnit.SECONDS).toFuture()
        val before = System.currentTimeMillis()
        SignedInBed.connect()

        connecting.get()
        val attempt = store.lastConnectionAttemptTime().blockingGet()
        assertTrue(attempt in before..System.currentTimeMillis())
        val message = welcome.get()
        assertEquals("network-1", message.network._id)
        assertEquals("user-1", message.user._id)

        // an answer 10 s after the attempt: the server clock is read against the middle of the round trip
        val now = System.currentTimeMillis()
        store.saveLastConnectionAttemptTime(now - 10_000).blockingAwait()
        store.saveServerTimeDifference(now + 60_000).blockingAwait()
        val offset = store.serverTimeDifference().blockingGet()
        assertTrue("$offset", offset in 64_500..65_000)
    }

    @Test
    fun pushTokensAreRegisteredForOneOrAllNetworks() {
        val seen = mutableListOf<String>()
        server = AppServer.start(0)
        end = { RealApp.release(); manager.disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet(); server.stop() }
        server.rpc("v3/user.registerDeviceForPushNotifications") { p -> seen.add("one:" + p.getString(0)); JSONObject() }
        server.rpc("v3/user.registerDeviceForMultipleNetworkPushNotifications") { p -> seen.add("all:" + p.getString(0)); JSONObject() }
        manager.connect(RxSocketRequest(server.address(), "access-1"), emptyMap()).blockingAwait()
        repository.registerPushToken("tok-1", "sns", false).blockingAwait(10, TimeUnit.SECONDS)
        repository.registerPushToken("tok-2", "sns", true).blockingAwait(10, TimeUnit.SECONDS)
        assertEquals(listOf("one:tok-1", "all:tok-2"), seen)
    }
}
