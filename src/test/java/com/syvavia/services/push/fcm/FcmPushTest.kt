// receive & show push: FCM data -> PushReceiver -> processor -> grouped notification that opens the target; a new token
package com.syvavia.services.push.fcm

import com.syvavia.testing.RealApp
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.home.HomeActivity2
import com.syvavia.services.push.PushNotification
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import android.os.Looper
import org.junit.After
import org.junit.Before
import com.syvavia.presentation.chatroom.activity.ChatRoomActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * FcmMessagingService hands an FCM data message to the app's PushReceiver (the real
 * Application injects it), which picks the message processor and posts the thread's notification in the push
 * group with a summary; tapping it opens the launcher then the thread. Nothing is shown when nobody is signed in.
 * A chat-SDK notification (title, body, channelId) takes the SDK route and opens home on its channel. A thread's
 * notification shows its last five messages. A new token is stored and its provider registered, for the next connect.
 */
@RunWith(RobolectricTestRunner::class)
class FcmPushTest {

    /**
     * Both are getters, so each use fetches the current application and a fresh shadow of its
     * notification manager.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** The receiver's work (on the io scheduler in the app) runs when the broadcast is delivered. */
    @Before
    fun setUp() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    /**
     * RxJavaPlugins.reset() removes the trampoline io handler set in setUp, so it does not carry
     * over to other tests.
     */
    @After
    fun tearDown() {
        RealApp.release()
        RxJavaPlugins.reset()
    }

    /**
     * Puts the JSON under the bundle's "data" key, which is the form every app push in these tests
     * takes.
     */
    private fun receive(data: String) = deliver(Bundle().apply { putString("data", data) })

    private fun deliver(message: Bundle) {
        // A new service is built for every message. Idling the main looper afterwards runs the
        // work posted to it before the assertions read notifications.
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(message))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * trimMargin strips the leading whitespace and "|" from the second line, leaving one JSON
     * object that is split over two lines.
     */
    private val push = """{"type":"NEW_MESSAGE","groupType":"group","groupId":"g-1","threadId":"t-1","title":"Ann",
        |"message":{"_id":"m-1","tid":"t-1","gid":"g-1","data":"Lunch at noon?"}}""".trimMargin()

    @Test
    fun aMessagePushIsShownInTheGroupAndOpensItsThread() {
        EkoSharedPreferences.myUserId().set("me")
        receive(push)
        // The thread's notification is looked up with tag "t-1" and id "t-1".hashCode(), so the
        // receiver must post with exactly that pair.
        val shown: Notification? = notifications.getNotification("t-1", "t-1".hashCode())

        assertEquals("eko_default_channel", app.getSystemService(NotificationManager::class.java).getNotificationChannel(shown!!.channelId)?.id)
        assertEquals("Ann", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Lunch at noon?", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // PushNotification.History keeps the texts shown for a thread, and the newest must be this
        // push's message data.
        assertEquals("Lunch at noon?", PushNotification.History.get("t-1").last().toString())
        // savedIntents holds every intent of the content PendingIntent. Only the last one is
        // checked, for the chat room class and THREAD_ID.
        val opened = shadowOf(shown.contentIntent).savedIntents
        assertEquals(ChatRoomActivityV2::class.java.name, opened.last().component!!.className)
        assertEquals("t-1", opened.last().getStringExtra("com.syvavia.eko.THREAD_ID"))
        // The summary uses tag "summary" and PushNotification.SUMMARY_ID, carries the
        // group-summary flag, and must share the thread notification's group.
        val summary = notifications.getNotification("summary", PushNotification.SUMMARY_ID)
        assertTrue(summary.flags and Notification.FLAG_GROUP_SUMMARY != 0)
        assertEquals(shown.group, summary.group)
    }

    @Test
    fun nothingIsShownWhenNobodyIsSignedIn() {
        EkoSharedPreferences.myUserId().delete()
        // The first two pushes arrive signed out and must show nothing. Only the third, after a
        // user id is set, is posted.
        receive(push)
        receive("""{"type":"SOMETHING_NEW","title":"Hello"}""")
        EkoSharedPreferences.myUserId().set("me")
        receive("""{"type":"SOMETHING_NEW","title":"Hello","body":"there"}""")
        // The tags are sorted, and "SOMETHING_NEW" comes before "summary" because uppercase
        // letters order before lowercase ones.
        assertEquals(listOf("SOMETHING_NEW", "summary"), notifications.activeNotifications.map { it.tag }.sorted())
    }

    @Test
    fun aPushThatIsNotJsonDoesNotCrashTheReceiver() {
        EkoSharedPreferences.myUserId().set("me")
        // The payload stops after "title": and is not valid JSON. The test passes only if receive
        // throws nothing out of the service.
        assertNull(runCatching { receive("""{"type":"NEW_MESSAGE","title":""") }.exceptionOrNull())
    }

    @Test
    fun aChatSdkNotificationOpensHomeOnItsChannel() {
        EkoSharedPreferences.myUserId().set("me")
        deliver(Bundle().apply {
            // The gcm.n.* keys make RemoteMessage carry a notification with this title and body,
            // while channelId stays an ordinary data entry.
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Team"); putString("gcm.n.body", "hi all"); putString("channelId", "ch-9")
        })
        // The SDK route tags and numbers its notification by the channel id, the same way threads
        // use their thread id.
        val shown = notifications.getNotification("ch-9", "ch-9".hashCode())
        assertEquals("Team", shown.extras.getString(Notification.EXTRA_TITLE))
        val opened = shadowOf(shown.contentIntent).savedIntents.last()
        assertEquals(HomeActivity2::class.java.name, opened.component!!.className)
        assertEquals("ch-9", opened.getStringExtra("channelId"))
    }

    @Test
    fun aChatSdkDataMessageWithoutNotificationOpensHomeOnItsChannel() {
        EkoSharedPreferences.myUserId().set("me")
        // With no gcm.n.* keys the message has no notification part, yet a notification must still
        // be posted for ch-7.
        deliver(Bundle().apply { putString("channelId", "ch-7") })
        val opened = shadowOf(notifications.getNotification("ch-7", "ch-7".hashCode()).contentIntent).savedIntents.last()
        assertEquals("ch-7", opened.getStringExtra("channelId"))
    }

    @Test
    fun aNewTokenIsStoredForTheNextConnect() {
        // The property holds the same token passed to onNewToken and is cleared in finally.
        System.setProperty("syvavia.fcm.token", "token-2")
        try {
            Robolectric.buildService(FcmMessagingService::class.java).create().get().onNewToken("token-2")
            shadowOf(Looper.getMainLooper()).idle()
            // The token must be readable from the "sns" provider, and shouldRegister must report
            // true so the next connect registers it.
            val provider = PushNotification.getProvider("sns").get()
            assertEquals("token-2", provider.token.blockingFirst())
            assertTrue(provider.shouldRegister().blockingFirst())
        } finally {
            System.clearProperty("syvavia.fcm.token")
        }
    }

    @Test
    fun aThreadsNotificationShowsItsLastFiveMessages() {
        EkoSharedPreferences.myUserId().set("me")
        // Six pushes arrive with bodies "note 1" to "note 6" on thread t-5. Keeping five drops
        // "note 1" and leaves notes 2 to 6 in order.
        for (n in 1..6) receive("""{"type":"NEW_MESSAGE","threadId":"t-5","title":"Bo","body":"note $n"}""")
        // The MessagingStyle is rebuilt from the posted notification's extras, so only what was
        // actually posted is compared.
        val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notifications.getNotification("t-5", "t-5".hashCode()))
        assertEquals((2..6).map { "note $it" }, style!!.messages.map { it.text.toString() })
    }
}
