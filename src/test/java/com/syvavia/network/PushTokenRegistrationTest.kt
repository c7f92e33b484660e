// Jobs: O2 (push providers, notification history), O3 (register push token on connect)
package com.syvavia.network

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.syvavia.core.domain.push.PushTokenRegister
import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.domain.socket.event.SocketOnOpened
import com.syvavia.core.model.socket.SocketLiveEvent
import com.syvavia.core.model.socket.SocketPreferenceStore
import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.core.model.socket.SocketRepository
import com.syvavia.service.mqtt.MQTTManager
import com.syvavia.service.socket.RxSocket
import com.syvavia.service.socket.RxSocketManager
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.service.socket.model.RxSocketRequest
import com.syvavia.services.push.CancelPushReceiver
import com.syvavia.services.push.PushNotification
import com.syvavia.services.push.PushProvider
import com.syvavia.services.push.fcm.FcmPushProvider
import com.syvavia.standin.AppServer
import com.syvavia.testing.CoreTestApp
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The first commit's NetworkOnConnectedSubscription with the FCM provider, over the real socket stack
 * (RxSocketManager, SocketRemote, SocketRepository) against the stand-in app server: when the socket opens the
 * device's token goes to the server and is then kept as registered. Also the notification
 * history a dismissed notification clears.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class PushTokenRegistrationTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var server: AppServer
    private lateinit var manager: RxSocketManager
    private val registrations = LinkedBlockingQueue<JSONArray>()

    @Before
    fun setUp() {
        server = AppServer.start(0)
        manager = RxSocketManager(RxSocket())
        FcmPushProvider.saveToken(context)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        manager.disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        server.stop()
    }

    private fun connectWithSubscription(): PushProvider {
        val repository = SocketRepository(
            SocketRemote(manager), SocketLiveEvent(MQTTManager(context)),
            SocketPreferenceStore(RxSharedPreferences.create(context.getSharedPreferences("socket", 0)))
        )
        val domain = SocketDomain(repository)
        NetworkOnConnectedSubscription(SocketOnOpened(domain), PushTokenRegister(domain)).subscription()
        manager.connect(RxSocketRequest(server.address(), "access-1"), emptyMap()).blockingAwait()
        return PushNotification.getProvider("sns").get()
    }

    private fun awaitTrue(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun theDeviceTokenIsRegisteredWhenTheSocketOpens() {
        server.rpc("v3/user.registerDeviceForPushNotifications") { params ->
            registrations.add(params); org.json.JSONObject().put("success", true)
        }
        val provider = connectWithSubscription()
        val token = provider.token.blockingFirst()
        assertTrue(token.isNotEmpty())
        assertTrue(provider.shouldRegister().blockingFirst())

        val sent = registrations.poll(10, TimeUnit.SECONDS)!!
        assertEquals(token, sent.getString(0))
        assertEquals("sns", sent.getString(1))
        awaitTrue { provider.lastRegisteredToken.blockingFirst() == token }
        assertFalse(provider.shouldRegister().blockingFirst())
    }

    @Test
    fun dismissingTheLastNotificationAlsoDropsTheSummary() {
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        fun post(tag: String, id: Int) = notifications.notify(tag, id,
            NotificationCompat.Builder(context, "push").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        PushNotification.History.put(context, "thread-1", "hello")
        PushNotification.History.put(context, "thread-2", "hi")
        post("thread-1", "thread-1".hashCode()); post("thread-2", "thread-2".hashCode())
        post(PushNotification.TAG, PushNotification.SUMMARY_ID)

        CancelPushReceiver().onReceive(context, shadowOf(PushNotification.History.getDeleteIntent(context, "thread-1")).savedIntent)
        assertTrue(PushNotification.History.get("thread-1").isEmpty())
        assertEquals(listOf("hi"), PushNotification.History.get("thread-2"))
        assertEquals(2, shadowOf(notifications).size())

        CancelPushReceiver().onReceive(context, shadowOf(PushNotification.History.getDeleteIntent(context, "thread-2")).savedIntent)
        assertEquals(0, shadowOf(notifications).size())
    }
}
