package com.syvavia.chatsdk.recent.adapter

import co.elvivik.publicchat.uikit.presentation.base.AmityViewHolderItem
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel

/**
 * A row of the recent list: the channel, and whether it is the channel open beside the list.
 */
class RecentItem(
    val channel: AmityChannel,
    apiKey: String,
    val isSelected: Boolean = false
) : AmityViewHolderItem(apiKey)
