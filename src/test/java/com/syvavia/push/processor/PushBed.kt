package com.syvavia.push.processor

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syvavia.push.Push
import com.syvavia.services.push.fcm.FcmMessagingService
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test support of the push tests: a push as the push receiver hands it to the processors, or as FCM delivers it. */
object PushBed {

    /** The push of payload [json] (its data and its content). */
    fun info(json: String): PushProcessor.Info {
        val content = JsonParser.parseString(json).asJsonObject
        return PushProcessor.Info(Gson().fromJson(content, Push.Data::class.java), content)
    }

    /** FCM delivers a data push of payload [json] to the app's messaging service (the receiver's work runs at once). */
    fun receive(json: String) {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            Robolectric.buildService(FcmMessagingService::class.java).create().get()
                .onMessageReceived(RemoteMessage(Bundle().apply { putString("data", json) }))
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
    }

    /** The notifications shown (but the group's summary). */
    fun shown(): List<Notification> =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
            .filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }

    /** The screen a notification opens (after the launcher). */
    fun opens(notification: Notification) = shadowOf(notification.contentIntent).savedIntents.last()
}
