/*
 * Fixed id, user-visible title and importance for each notification channel. Messages and calls
 * are high importance, uploads low, and general the default.
 */
package com.syvavia.App

import android.app.NotificationManager

/** The app's notification channels; NotificationChannelsInitializer creates them at start. */
enum class EkoNotificationChannel(val id: String, val title: String, val importance: Int) {
    MESSAGE("eko_message", "Messages", NotificationManager.IMPORTANCE_HIGH),
    CALL("eko_call", "Calls", NotificationManager.IMPORTANCE_HIGH),
    UPLOAD("eko_upload", "Uploads and downloads", NotificationManager.IMPORTANCE_LOW),
    GENERAL("eko_general", "General", NotificationManager.IMPORTANCE_DEFAULT)
}
