package com.syvavia.chatsdk.member.adapter

import com.syvavia.common.core.base.adapter.AmityDiffUtil

/**
 * Rows are the same user when the ids match, and are rebound when the name or avatar changed.
 */
class UserDiffUtil : AmityDiffUtil<UserItem>() {

    override fun areItemsTheSame(oldItem: UserItem, newItem: UserItem): Boolean {
        return oldItem is UserItem.Item && newItem is UserItem.Item &&
                oldItem.user.userId == newItem.user.userId
    }

    override fun areContentsTheSame(oldItem: UserItem, newItem: UserItem): Boolean {
        return oldItem is UserItem.Item && newItem is UserItem.Item &&
                oldItem.user.userId == newItem.user.userId &&
                oldItem.user.displayName == newItem.user.displayName &&
                oldItem.user.avatarUrl == newItem.user.avatarUrl
    }
}
