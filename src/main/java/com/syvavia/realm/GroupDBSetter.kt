package com.syvavia.realm

import com.syvavia.Models.GroupDB

/** Changes of stored groups. */
class GroupDBSetter(getter: RealmGetter<GroupDB, *>) : RealmSetter<GroupDB, GroupDBSetter>(getter) {
    fun setIsPinned(pinned: Boolean): GroupDBSetter = set { it.setPinned(pinned) }

    fun setIsArchived(archived: Boolean): GroupDBSetter = set { it.setArchived(archived) }

    fun setUnreadCount(count: Int): GroupDBSetter = set { it.unreadCount = count }

    fun setMentionCount(count: Int): GroupDBSetter = set { it.mentionCount = count }

    fun setDeleted(deleted: Boolean): GroupDBSetter = set { it.setDeleted(deleted) }

    /** The notification level by its api name (GroupNotificationType.apiKey). */
    fun setNotification(level: String): GroupDBSetter = set { it.notification = level }
}
