package com.syvavia.thread_.model

import com.syvavia.Models.MessageDB

/**
 * Replying to a message in the chat room: the user picks a message to reply to (null clears it),
 * or dismisses the reply.
 */
interface ReplyToListener {
    fun onReplyToRequested(message: MessageDB?)
    fun onReplyToReset()
}
