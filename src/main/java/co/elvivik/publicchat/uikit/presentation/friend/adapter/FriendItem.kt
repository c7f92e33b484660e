package co.elvivik.publicchat.uikit.presentation.friend.adapter

import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship

/**
 * A row of a friend list: a user, or the line after one (thin between friends, thick after a
 * request); a separator carries the id of the user above it.
 */
sealed class FriendItem {
    class User(val user: UserWithFriendship) : FriendItem()
    class Separator(val userId: String) : FriendItem()
    class BigSeparator(val userId: String) : FriendItem()
}
