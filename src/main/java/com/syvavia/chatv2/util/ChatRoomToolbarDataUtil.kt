package com.syvavia.chatv2.util

import android.content.Context

import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.Models.ThreadDB
import com.syvavia.Models.User
import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.R

/**
 * The title and subtitle of a chat room's toolbar, worked out before the chat opens.
 */
object ChatRoomToolbarDataUtil {

    /**
     * A direct chat is titled with the other person's name; a topic of a workspace or an
     * announcement with its own title; other chats with their name (the topic's title when the chat
     * has none).
     */
    fun getTitle(group: GroupDB?, thread: ThreadDB?): String {
        group ?: return thread?.title.orEmpty()
        val type = GroupType.fromApiString(group.type)
        if (GroupType.DIRECT_GROUP_TYPES.contains(type)) {
            User.getFirstNotSelf(group.users)?.let { return it.getFullName(Contacts.getNameSettings()).orEmpty() }
        }
        if (isTopicChat(type)) thread?.title?.takeIf { it.isNotBlank() }?.let { return it }
        return group.name?.takeIf { it.isNotBlank() } ?: thread?.title.orEmpty()
    }

    /**
     * A direct chat's subtitle is the other person's job title; a topic of a workspace or an
     * announcement shows its chat's name above it; other chats show how many members they have.
     */
    fun getSubtitle(context: Context, group: GroupDB?, thread: ThreadDB?): String {
        group ?: return ""
        val type = GroupType.fromApiString(group.type)
        return when {
            GroupType.DIRECT_GROUP_TYPES.contains(type) -> User.getFirstNotSelf(group.users)?.position.orEmpty()
            isTopicChat(type) && !thread?.title.isNullOrBlank() -> group.name.orEmpty()
            else -> "${group.userCount} ${context.getString(R.string.general_members)}"
        }
    }

    private fun isTopicChat(type: GroupType) =
        GroupType.WORKSPACE_GROUP_TYPES.contains(type) || type == GroupType.ANNOUNCEMENT
}
