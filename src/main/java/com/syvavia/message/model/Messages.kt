package com.syvavia.message.model

import com.syvavia.Models.MessageDB

/**
 * Message placeholders.
 */
object Messages {
    /** Stands for "no such message" where a lookup must still return a message. */
    @JvmField
    val NOT_FOUND: MessageDB = MessageDB()
}
