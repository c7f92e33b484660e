package com.syvavia.chatsdk.recent.adapter

import com.syvavia.common.core.base.adapter.AmityDiffUtil

/**
 * Rows are the same channel when the ids match; a row is rebound when anything the row shows
 * changed (name, avatar, members, latest message, activity, unread state, selection).
 */
class RecentDiffUtil : AmityDiffUtil<RecentItem>() {

    override fun areItemsTheSame(oldItem: RecentItem, newItem: RecentItem): Boolean {
        return oldItem.channel.getChannelId() == newItem.channel.getChannelId()
    }

    override fun areContentsTheSame(oldItem: RecentItem, newItem: RecentItem): Boolean {
        val old = oldItem.channel
        val new = newItem.channel
        return old.getChannelId() == new.getChannelId() &&
                old.getDisplayName() == new.getDisplayName() &&
                old.getAvatar()?.getFileId() == new.getAvatar()?.getFileId() &&
                old.getMemberCount() == new.getMemberCount() &&
                old.getMetadata() == new.getMetadata() &&
                old.getLastActivity() == new.getLastActivity() &&
                old.getDefaultSubChannelUnreadCount() == new.getDefaultSubChannelUnreadCount() &&
                old.hasDefaultSubChannelUnreadMention() == new.hasDefaultSubChannelUnreadMention() &&
                oldItem.isSelected == newItem.isSelected
    }
}
