package com.syvavia.presentation.chatroom.activity

import com.syvavia.thread_.activity.ThreadActivity

/**
 * Where OpenThreadIntent sends the chats (direct and group chats, by GroupType): the legacy chat
 * room, the chat's topic with its messages and compose bar (DeprecatedThreadFragment with its
 * ChatRoomFragmentPresenter), hosted as the thread screen hosts it.
 */
class ChatRoomActivityV2 : ThreadActivity() {

    companion object {
        const val EXTRA_THREAD_ID = ThreadActivity.EXTRA_THREAD_ID
        const val EXTRA_GROUP_ID = ThreadActivity.EXTRA_GROUP_ID
    }
}
