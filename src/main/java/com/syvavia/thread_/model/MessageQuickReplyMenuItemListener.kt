package com.syvavia.thread_.model

import com.syvavia.thread_.renderer.bot.BotMessageAction

/**
 * Receives the action of a tapped bot quick-reply or column item.
 */
interface MessageQuickReplyMenuItemListener {
    fun onMessageActionSelected(action: BotMessageAction)
}
