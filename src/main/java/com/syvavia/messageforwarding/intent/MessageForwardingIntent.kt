package com.syvavia.messageforwarding.intent

import android.content.Context
import android.content.Intent
import com.syvavia.messageforwarding.view.MessageForwardingActivity

/**
 * Opens the screen that forwards the chosen messages of a thread to another chat.
 */
class MessageForwardingIntent {

    companion object {
        private const val FROM_GROUP_ID = "FROM_GROUP_ID"
        private const val FROM_THREAD_ID = "FROM_THREAD_ID"
        private const val MESSAGE_IDS = "MESSAGE_IDS"

        /** The request code the forwarding screen is started with. */
        val REQUEST_CODE: Int = 0x4657

        /** Forwards [messageIds] of thread [fromThreadId] in group [fromGroupId]. */
        fun newIntent(context: Context, fromGroupId: String, fromThreadId: String, messageIds: Array<String>): Intent =
            Intent(context, MessageForwardingActivity::class.java)
                .putExtra(FROM_GROUP_ID, fromGroupId)
                .putExtra(FROM_THREAD_ID, fromThreadId)
                .putExtra(MESSAGE_IDS, messageIds)

        fun getFromGroupId(intent: Intent): String = intent.getStringExtra(FROM_GROUP_ID) ?: ""

        fun getFromThreadId(intent: Intent): String = intent.getStringExtra(FROM_THREAD_ID) ?: ""

        fun getMessageIds(intent: Intent): Array<String> = intent.getStringArrayExtra(MESSAGE_IDS) ?: emptyArray()
    }
}
