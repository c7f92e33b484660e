package com.syvavia.services.push

import android.content.Context
import android.content.Intent

/**
 * Hands a received push (its payload in the "data" extra) to the app's push receiver
 * (com.syvavia.push.PushReceiver), which processes it and shows its notification.
 */
object PushReceiver {

    fun dispatch(context: Context, intent: Intent) {
        intent.setClass(context, com.syvavia.push.PushReceiver::class.java)
        context.sendBroadcast(intent)
    }
}
