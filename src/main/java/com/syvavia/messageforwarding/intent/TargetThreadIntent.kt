package com.syvavia.messageforwarding.intent

import android.content.Intent

/**
 * The extras of the target-thread screen: the group to forward to, its name, and the thread the
 * messages come from (left out of the list).
 */
class TargetThreadIntent {

    companion object {
        private const val TO_GROUP_ID = "TO_GROUP_ID"
        private const val GROUP_NAME = "GROUP_NAME"
        private const val FROM_THREAD_ID = "FROM_THREAD_ID"

        fun putExtras(intent: Intent, toGroupId: String, groupName: String, fromThreadId: String): Intent =
            intent.putExtra(TO_GROUP_ID, toGroupId)
                .putExtra(GROUP_NAME, groupName)
                .putExtra(FROM_THREAD_ID, fromThreadId)

        fun getToGroupId(intent: Intent): String = intent.getStringExtra(TO_GROUP_ID) ?: ""

        fun getGroupName(intent: Intent): String = intent.getStringExtra(GROUP_NAME) ?: ""

        fun getFromThreadId(intent: Intent): String = intent.getStringExtra(FROM_THREAD_ID) ?: ""
    }
}
