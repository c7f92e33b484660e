package com.syvavia.messageforwarding.intent

import android.content.Intent

/**
 * The extras of the target-group search screen: the group and thread the messages come from.
 */
class TargetGroupSearchIntent {

    companion object {
        private const val FROM_GROUP_ID = "FROM_GROUP_ID"
        private const val FROM_THREAD_ID = "FROM_THREAD_ID"

        fun putExtras(intent: Intent, fromGroupId: String, fromThreadId: String): Intent =
            intent.putExtra(FROM_GROUP_ID, fromGroupId)
                .putExtra(FROM_THREAD_ID, fromThreadId)

        fun getFromGroupId(intent: Intent): String = intent.getStringExtra(FROM_GROUP_ID) ?: ""

        fun getFromThreadId(intent: Intent): String = intent.getStringExtra(FROM_THREAD_ID) ?: ""
    }
}
