/*
 * Holds one row's data for the topic list: the channel id, an optional sub-channel, a permission
 * flag, and the apiKey the adapter checks to choose the row type.
 */
package com.syvavia.chatsdk.message.overlapping.topics.adapter

import co.elvivik.publicchat.uikit.presentation.base.AmityViewHolderItem
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel

class TopicItem(
    val channelId: String,
    val subChannel: AmitySubChannel? = null,
    val hasPermission: Boolean,
    apiKey : String
) : AmityViewHolderItem(apiKey)
