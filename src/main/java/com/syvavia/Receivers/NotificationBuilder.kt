package com.syvavia.Receivers

import androidx.core.app.NotificationManagerCompat
import com.syvavia.AppContext

/** The message notifications of the app. */
object NotificationBuilder {
    /** Clears the message notifications (the user is looking at the app now). */
    @JvmStatic
    fun clearThreads() {
        NotificationManagerCompat.from(AppContext.application()).cancelAll()
    }
}
