/*
 * Adds a notification's group type, network id and thread id as extras to the configuration-update
 * intent, and reads them back from any received intent.
 */
package com.syvavia.config.intent

import android.content.Context
import android.content.Intent

/**
 * Opens the configuration screen after entering another network from a notification; home then
 * opens the notification's chat (group type, network, thread).
 */
class NotificationUpdateConfigIntent(
    context: Context,
    groupType: String?,
    networkId: String?,
    threadId: String?
) : UpdateConfigIntent(context) {

    init {
        // Null arguments are stored as null extras, which the getters below turn into "".
        putExtra(GROUP_TYPE, groupType)
        putExtra(NETWORK_ID, networkId)
        putExtra(THREAD_ID, threadId)
    }

    companion object {
        /**
         * The keys are private, so these extras are read only through the getters below.
         */
        private const val GROUP_TYPE = "com.syvavia.config.notification.group_type"
        private const val NETWORK_ID = "com.syvavia.config.notification.network_id"
        private const val THREAD_ID = "com.syvavia.config.notification.thread_id"

        /**
         * Each getter returns "" for a null intent or a missing extra, so callers test for
         * emptiness rather than null.
         */
        @JvmStatic
        fun getNotificationGroupType(intent: Intent?): String = intent?.getStringExtra(GROUP_TYPE) ?: ""

        @JvmStatic
        fun getNotificationNetworkId(intent: Intent?): String = intent?.getStringExtra(NETWORK_ID) ?: ""

        @JvmStatic
        fun getNotificationThreadId(intent: Intent?): String = intent?.getStringExtra(THREAD_ID) ?: ""
    }
}
