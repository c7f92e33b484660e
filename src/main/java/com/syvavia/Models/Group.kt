package com.syvavia.Models

import io.realm.Realm
import io.realm.Sort
import org.json.JSONObject

/** A stored group and what the app asks of it: its threads and its unread state. */
class Group(private val realm: Realm, @JvmField val db: GroupDB) {

    /** The thread of this group with the latest activity. */
    fun getLastThread(): Thread? =
        realm.where(ThreadDB::class.java)
            .equalTo("gid", db._id)
            .sort("lastActivity", Sort.DESCENDING)
            .findFirst()
            ?.let { Thread(realm, it) }

    companion object {
        /** The group that stands for "no such group". */
        @JvmField
        val GROUP_NOT_FOUND: GroupDB = GroupDB().apply { set_id("group_not_found") }

        /** The settings that stand for "the group has no settings". */
        @JvmField
        val GROUP_SETTINGS_NOT_FOUND: GroupSettingsDB = GroupSettingsDB().apply { set_id("group_settings_not_found") }

        /** Stores the group of the JSON (fields missing from it keep their values). */
        @JvmStatic
        fun createOrUpdate(realm: Realm, json: JSONObject): Group =
            Group(realm, realm.createOrUpdateObjectFromJson(GroupDB::class.java, json))

        /** A new message arrived in the group: it counts one more unread message. */
        @JvmStatic
        fun setUnread(realm: Realm, groupId: String?) {
            updateUnreadCount(realm, groupId)
        }

        @JvmStatic
        fun updateUnreadCount(realm: Realm, groupId: String?) {
            val group = realm.where(GroupDB::class.java).equalTo("_id", groupId).findFirst() ?: return
            group.unreadCount = group.unreadCount + 1
        }
    }
}
