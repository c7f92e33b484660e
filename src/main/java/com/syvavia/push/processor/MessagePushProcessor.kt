/*
 * Handles NEW_MESSAGE pushes about chats. Storing the message and the notification text come from
 * PushWithMessage. The notification opens the thread only when both a thread id and a group type
 * that GroupType knows are present.
 */
package com.syvavia.push.processor

import android.content.Context
import android.content.Intent
import com.syvavia.Models.GroupType
import com.syvavia.eko.intent.OpenThreadIntent
import com.syvavia.push.Push

/**
 * A new message in a chat (a group that is not a card, form, task or workflow): opens its thread.
 */
class MessagePushProcessor(info: Info) : PushWithMessage(info) {

    override fun canProcess() = super.canProcess() && isType(Push.Key.NEW_MESSAGE) && isChat()

    override fun additionalIntents(context: Context): List<Intent> {
        // Without either value, pendingIntents holds only the launcher screen.
        val threadId = info.data.threadId ?: return emptyList()
        val groupType = GroupType.fromApiString(info.data.groupType) ?: return emptyList()
        return listOf(OpenThreadIntent(context, groupType).withThreadId(threadId))
    }

    private fun isChat(): Boolean {
        // A push without groupType counts as a chat. Example: "task" or "workflow" gives false, a
        // string mapping to CARD or FORM gives false, and one fromApiString can't map (null) gives
        // true.
        val groupType = info.data.groupType ?: return true
        return groupType !in NOT_CHAT_TYPES && GroupType.fromApiString(groupType).let {
            it != GroupType.CARD && it != GroupType.FORM
        }
    }

    private companion object {
        val NOT_CHAT_TYPES = setOf("task", "workflow")
    }
}
