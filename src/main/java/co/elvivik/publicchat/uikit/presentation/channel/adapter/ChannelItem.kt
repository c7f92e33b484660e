package co.elvivik.publicchat.uikit.presentation.channel.adapter

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel

/**
 * A row of the kit's chat list: a channel, or the line after one (carrying that channel's id).
 */
sealed class ChannelItem {
    class Item(val channel: AmityChannel) : ChannelItem()
    class Separator(val channelId: String) : ChannelItem()
}
