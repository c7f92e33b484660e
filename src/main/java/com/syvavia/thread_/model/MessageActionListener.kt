package com.syvavia.thread_.model

import com.syvavia.Models.MessageDB
import com.syvavia.thread_.renderer.bot.BotMessageAction

/**
 * Receives what the user does on a message of the chat room: the action picked on a bot message
 * (button, image-map area, carousel column), or a tap on the message itself (e.g. an image, to
 * open it).
 */
interface MessageActionListener {
    fun onMessageActionSelected(action: BotMessageAction)

    /** A tap on [message]; nothing happens unless the listener opens it. */
    fun onClick(message: MessageDB) {}
}
