/*
 * Tells the paging adapter how to match rows between lists. Channel rows match by channel id and
 * separators by the id they carry; a channel row and a separator never match. A matched channel
 * row counts as unchanged only when every field it displays is equal. A separator has nothing
 * beyond its id, so identity is enough for it.
 */
package co.elvivik.publicchat.uikit.presentation.channel.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same channel (or separator of the same channel) when the ids match; a channel row
 * is rebound when what it shows changed.
 */
class ChannelDiffUtil : DiffUtil.ItemCallback<ChannelItem>() {

    override fun areItemsTheSame(oldItem: ChannelItem, newItem: ChannelItem): Boolean = when {
        oldItem is ChannelItem.Item && newItem is ChannelItem.Item ->
            oldItem.channel.getChannelId() == newItem.channel.getChannelId()
        // Any mix of the two kinds, such as an Item against a Separator, falls to false.
        oldItem is ChannelItem.Separator && newItem is ChannelItem.Separator -> oldItem.channelId == newItem.channelId
        else -> false
    }

    /**
     * The avatar is compared by file id only, so a new avatar object with the same file does not
     * cause a rebind. Each other field is compared by equality, and one difference, for example in
     * the unread count, makes the row rebind.
     */
    override fun areContentsTheSame(oldItem: ChannelItem, newItem: ChannelItem): Boolean = when {
        oldItem is ChannelItem.Item && newItem is ChannelItem.Item -> {
            val old = oldItem.channel
            val new = newItem.channel
            old.getChannelId() == new.getChannelId() &&
                    old.getDisplayName() == new.getDisplayName() &&
                    old.getAvatar()?.getFileId() == new.getAvatar()?.getFileId() &&
                    old.getMemberCount() == new.getMemberCount() &&
                    old.getMetadata() == new.getMetadata() &&
                    old.getLastActivity() == new.getLastActivity() &&
                    old.getDefaultSubChannelUnreadCount() == new.getDefaultSubChannelUnreadCount() &&
                    old.hasDefaultSubChannelUnreadMention() == new.hasDefaultSubChannelUnreadMention()
        }
        else -> areItemsTheSame(oldItem, newItem)
    }
}
