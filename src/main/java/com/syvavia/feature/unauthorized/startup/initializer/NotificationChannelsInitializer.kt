/*
 * Creates one notification channel per EkoNotificationChannel value, from that value's id, title
 * and importance.
 */
package com.syvavia.feature.unauthorized.startup.initializer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.syvavia.App.EkoNotificationChannel

/** Creates the app's notification channels (Android 8 and later). */
class NotificationChannelsInitializer : StartupInitializer {

    /**
     * NotificationChannel exists only from API 26, so the start runs initialize only on Android 8
     * and later.
     */
    override fun shouldBeInitialized(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    override fun initialize(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel with an id that already exists does not add a second channel, so
        // repeating this on every start is harmless.
        EkoNotificationChannel.values().forEach { channel ->
            manager.createNotificationChannel(NotificationChannel(channel.id, channel.title, channel.importance))
        }
    }
}
