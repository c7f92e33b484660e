package co.elvivik.publicchat.uikit.presentation.directory.adapter

import com.syvavia.common.core.base.adapter.AmityDiffUtil

/**
 * Rows are the same user when the ids match, and are rebound when the name or avatar changed.
 */
class UserDiffUtil : AmityDiffUtil<UserItem>() {

    override fun areItemsTheSame(oldItem: UserItem, newItem: UserItem): Boolean {
        return oldItem is UserItem.Item && newItem is UserItem.Item &&
                oldItem.user.getUserId() == newItem.user.getUserId()
    }

    override fun areContentsTheSame(oldItem: UserItem, newItem: UserItem): Boolean {
        return oldItem is UserItem.Item && newItem is UserItem.Item && oldItem.user == newItem.user
    }
}
