// register push token on connect
package com.syvavia.network

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.syvavia.services.push.CancelPushReceiver
import com.syvavia.services.push.PushNotification
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's start stores the device's push token (the Firebase Messaging stand-in's) and registers its provider;
 * when the signed-in user's socket opens, NetworkOnConnectedSubscription sends it to the app server. Also the
 * notification history a dismissed notification clears.
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenRegistrationTest {

    /**
     * Reads the application again on each access rather than holding one from class set-up.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = HomeBed.stop()

    @Test
    fun theDeviceTokenIsRegisteredWhenTheSignedInSocketOpens() {
        // Each call to the registration route adds its params here, and poll below blocks for up
        // to 10 seconds until the app sends one. The !! fails the test if nothing arrived in that
        // time.
        val registrations = LinkedBlockingQueue<JSONArray>()
        HomeBed.start().rpc("v3/user.registerDeviceForPushNotifications") { params ->
            registrations.add(params); JSONObject().put("success", true)
        }
        HomeBed.home()
        val sent = registrations.poll(10, TimeUnit.SECONDS)!!
        // The params array carries the token at index 0 and the provider name at index 1. The
        // equality alone would also pass if both tokens were empty, so the non-empty check rules
        // that out.
        assertEquals(FirebaseMessaging.getInstance().token.result, sent.getString(0))
        assertEquals("sns", sent.getString(1))
        assertTrue(sent.getString(0).isNotEmpty())
        // then kept as registered: the provider registers it again only when it changes
        val provider = PushNotification.getProvider("sns").get()
        // Polls, because the provider may record the token after the server has already answered
        // the call.
        assertTrue(SignInBed.until { provider.lastRegisteredToken.blockingFirst() == sent.getString(0) })
        // The stored token now equals the current one, so the provider reports no need to register
        // again.
        assertFalse(provider.shouldRegister().blockingFirst())
    }

    @Test
    fun dismissingTheLastNotificationAlsoDropsTheSummary() {
        // Three notifications are posted: one per thread, tagged with the thread id and using the
        // tag's hashCode as id, plus the summary under PushNotification.TAG and SUMMARY_ID.
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        fun post(tag: String, id: Int) = notifications.notify(tag, id,
            NotificationCompat.Builder(context, "push").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        PushNotification.History.put(context, "thread-1", "hello")
        PushNotification.History.put(context, "thread-2", "hi")
        post("thread-1", "thread-1".hashCode()); post("thread-2", "thread-2".hashCode())
        post(PushNotification.TAG, PushNotification.SUMMARY_ID)

        // The delete PendingIntent is not fired here, so its saved intent is handed to the
        // receiver directly, as a dismissal would deliver it.
        CancelPushReceiver().onReceive(context, shadowOf(PushNotification.History.getDeleteIntent(context, "thread-1")).savedIntent)
        assertTrue(PushNotification.History.get("thread-1").isEmpty())
        assertEquals(listOf("hi"), PushNotification.History.get("thread-2"))
        // Two are left: thread-2 and the summary.
        assertEquals(2, shadowOf(notifications).size())

        CancelPushReceiver().onReceive(context, shadowOf(PushNotification.History.getDeleteIntent(context, "thread-2")).savedIntent)
        // Once the last thread notification is dismissed, the summary goes too, so none are left.
        assertEquals(0, shadowOf(notifications).size())
    }
}
