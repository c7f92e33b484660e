package co.elvivik.publicchat.uikit.presentation.friend.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship

/**
 * Compares the rows of the friend lists, whether they hold [FriendItem]s or plain
 * [UserWithFriendship]s: the same user (or separator of the same user) is the same row; it is
 * rebound when the user or the friendship changed.
 */
class FriendDiffUtil : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is FriendItem.User && newItem is FriendItem.User -> oldItem.user._id == newItem.user._id
        oldItem is FriendItem.Separator && newItem is FriendItem.Separator -> oldItem.userId == newItem.userId
        oldItem is FriendItem.BigSeparator && newItem is FriendItem.BigSeparator -> oldItem.userId == newItem.userId
        oldItem is UserWithFriendship && newItem is UserWithFriendship -> oldItem._id == newItem._id
        else -> false
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is FriendItem.User && newItem is FriendItem.User -> sameContent(oldItem.user, newItem.user)
        oldItem is UserWithFriendship && newItem is UserWithFriendship -> sameContent(oldItem, newItem)
        else -> areItemsTheSame(oldItem, newItem)
    }

    private fun sameContent(old: UserWithFriendship, new: UserWithFriendship): Boolean =
        old._id == new._id &&
                old.displayName == new.displayName &&
                old.avatarUrl == new.avatarUrl &&
                old.email == new.email &&
                old.friendship._id == new.friendship._id &&
                old.friendship.status == new.friendship.status &&
                old.friendship.requesterId == new.friendship.requesterId
}
