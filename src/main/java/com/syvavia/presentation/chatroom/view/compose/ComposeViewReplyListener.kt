package com.syvavia.presentation.chatroom.view.compose

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage

/**
 * Called when the user picks "reply" on a message, so the compose bar can show it.
 */
interface ComposeViewReplyListener {
    fun onReplyMessage(message: AmityMessage)
}
