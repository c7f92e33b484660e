package com.syvavia.presentation.chatroom.activity

import android.os.Bundle

import android.app.Activity

import com.syvavia.App.RealmLogger
import com.syvavia.Models.ThreadDB
import com.syvavia.chatsdk.message.intent.MessageIntent

import timber.log.Timber

/**
 * Where OpenThreadIntent sends the chats of the new kinds (direct and group chats): the chat
 * opens in the chat SDK's chat room (MainChatRoomActivity), with the chat (group) as channel and
 * the thread as its sub-channel. This screen only forwards and closes.
 */
class ChatRoomActivityV2 : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val threadId = intent.getStringExtra(EXTRA_THREAD_ID)
        val groupId = intent.getStringExtra(EXTRA_GROUP_ID) ?: threadId?.let(::groupOf)
        if (groupId.isNullOrEmpty()) {
            Timber.w("ChatRoomActivityV2 opened without a chat")
        } else {
            val builder = MessageIntent.builder(this, groupId)
            threadId?.let { builder.withBroadcast(it) }
            startActivity(builder.build())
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
    }
}
