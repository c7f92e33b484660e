package com.syvavia.perform.common.intent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.syvavia.signin.landing.StartUpConfigActivity

/**
 * Brings the app back (a notification without a target of its own): the app's start screen, which
 * goes on to home when the user is signed in.
 */
object ResumeAppIntent {

    @JvmStatic
    fun createPending(context: Context): PendingIntent {
        val intent = Intent(context, StartUpConfigActivity::class.java)
            .setAction(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
