package com.syvavia.chatsdk.message

import com.syvavia.chatsdk.member.adapter.DirectoryUser
import com.syvavia.chatsdk.member.adapter.UserItem

// Maps a directory user to a mention list item.
internal object DirectoryUserMentionItemMapper : suspend (DirectoryUser) -> UserItem.Item {
    /**
     * Wraps users one-to-one, so the paged list keeps its size and order.
     */
    override suspend fun invoke(directoryUser: DirectoryUser): UserItem.Item {
        return UserItem.Item(directoryUser)
    }
}
