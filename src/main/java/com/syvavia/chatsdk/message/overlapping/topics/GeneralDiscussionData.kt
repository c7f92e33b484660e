package com.syvavia.chatsdk.message.overlapping.topics

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel

/**
 * The "general discussion" row of the topic list (the channel's main sub-channel): its latest
 * message and its unread state.
 */
class GeneralDiscussionData(
    val message: AmityMessage,
    val subChannel: AmitySubChannel? = null,
    val isMention: Boolean = false,
    val isUnread: Boolean = false,
    val unreadCount: Int = 0
)
