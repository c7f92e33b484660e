package com.syvavia.presentation.chatroom.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.syvavia.App.RealmLogger
import com.syvavia.Models.ThreadDB

import timber.log.Timber

/**
 * Where OpenThreadIntent sends the chats of the new kinds (direct and group chats): the chat
 * opens in the chat SDK's chat room (MainChatRoomActivity), with the chat (group) as channel and
 * the thread as its sub-channel. This screen only forwards and closes.
 *
 * The chat room is named by its class name and its extras are MessageIntent's keys (as GroupType
 * names the chat screens), so this entry point does not depend on the chat SDK's screens.
 */
class ChatRoomActivityV2 : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val threadId = intent.getStringExtra(EXTRA_THREAD_ID)
        val groupId = intent.getStringExtra(EXTRA_GROUP_ID) ?: threadId?.let(::groupOf)
        if (groupId.isNullOrEmpty()) {
            Timber.w("ChatRoomActivityV2 opened without a chat")
        } else {
            startActivity(
                Intent()
                    .setClassName(this, MAIN_CHAT_ROOM_ACTIVITY)
                    .putExtra(CHANNEL_ID_KEY, groupId)
                    .putExtra(DEFAULT_SUB_CHANNEL_ID_KEY, threadId)
            )
        }
        finish()
    }

    private fun groupOf(threadId: String): String? {
        val realm = RealmLogger.getInstance()
        return try {
            realm.where(ThreadDB::class.java).equalTo("_id", threadId).findFirst()?.gid
        } finally {
            realm.close()
        }
    }

    companion object {
        const val EXTRA_THREAD_ID = "com.syvavia.eko.THREAD_ID"
        const val EXTRA_GROUP_ID = "com.syvavia.eko.GROUP_ID"

        private const val MAIN_CHAT_ROOM_ACTIVITY = "com.syvavia.chatsdk.message.overlapping.MainChatRoomActivity"

        /** MessageIntent's extras: the channel and its default sub-channel. */
        private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
        private const val DEFAULT_SUB_CHANNEL_ID_KEY = "DEFAULT_SUB_CHANNEL_ID_KEY"
    }
}
