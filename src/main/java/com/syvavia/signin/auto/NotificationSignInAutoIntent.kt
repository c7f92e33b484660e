package com.syvavia.signin.auto

import android.content.Context
import android.content.Intent

/**
 * Opens SignInAutoActivity from a notification of another network: the app enters that network,
 * then opens the chat (group type and thread) the notification is about.
 */
class NotificationSignInAutoIntent(
    context: Context,
    groupType: String?,
    networkId: String?,
    threadId: String?
) : Intent(context, SignInAutoActivity::class.java) {

    init {
        putExtra(GROUP_TYPE, groupType)
        putExtra(NETWORK_ID, networkId)
        putExtra(THREAD_ID, threadId)
    }

    companion object {
        private const val GROUP_TYPE = "com.syvavia.signin.auto.notification.group_type"
        private const val NETWORK_ID = "com.syvavia.signin.auto.notification.network_id"
        private const val THREAD_ID = "com.syvavia.signin.auto.notification.thread_id"

        @JvmStatic
        fun getNotificationGroupType(intent: Intent?): String? = intent?.getStringExtra(GROUP_TYPE)

        @JvmStatic
        fun getNotificationNetworkId(intent: Intent?): String? = intent?.getStringExtra(NETWORK_ID)

        @JvmStatic
        fun getNotificationThreadId(intent: Intent?): String? = intent?.getStringExtra(THREAD_ID)
    }
}
