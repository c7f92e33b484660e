package com.syvavia.thread_.model

import com.syvavia.thread_.renderer.bot.BotMessageAction

/**
 * Receives the action a user picked on a bot message (button, image-map area, carousel column).
 */
interface MessageActionListener {
    fun onMessageActionSelected(action: BotMessageAction)
}
