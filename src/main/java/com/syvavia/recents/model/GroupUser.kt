package com.syvavia.recents.model

import com.syvavia.Models.GroupUserDB

import io.realm.Realm

import org.json.JSONObject

/**
 * The stored members of chats (GroupUserDB): one row per member and chat, ordered by [index].
 * Member lists also hold rows that are no member: a footer (spacing at the end) and proxies
 * (placeholders while a page loads), told apart by their ids.
 */
object GroupUser {

    const val FOOTER_ID = "group_user_footer"
    const val PROXY_ID_PREFIX = "group_user_proxy_"

    /**
     * Stores member [json] ({_id, firstname, lastname, email, avatar, position, role, isModerator,
     * lastSeen}) of chat [groupId] at place [index], updating the row of the same member and chat.
     * Runs inside the caller's transaction; returns null when [json] has no id.
     */
    @JvmStatic
    fun createOrUpdate(realm: Realm, json: JSONObject?, groupId: String, index: Int): GroupUserDB? {
        val userId = json?.optString("_id")?.takeIf { it.isNotEmpty() } ?: return null
        val member = realm.where(GroupUserDB::class.java)
            .equalTo("gid", groupId)
            .equalTo("_id", userId)
            .findFirst()
            ?: realm.createObject(GroupUserDB::class.java).apply {
                set_id(userId)
                gid = groupId
            }
        member.uniqueId = "$groupId:$userId"
        member.index = index
        json.optStringOrNull("firstname")?.let { member.firstname = it }
        json.optStringOrNull("lastname")?.let { member.lastname = it }
        json.optStringOrNull("email")?.let { member.email = it }
        json.optStringOrNull("avatar")?.let { member.avatar = it }
        json.optStringOrNull("position")?.let { member.position = it }
        json.optStringOrNull("role")?.let { member.role = it }
        if (json.has("isModerator")) member.isModerator = json.optBoolean("isModerator")
        if (json.has("lastSeen")) member.lastSeen = json.optLong("lastSeen")
        return member
    }

    /** A footer row of chat [groupId]'s member list (not stored). */
    @JvmStatic
    fun footer(groupId: String?): GroupUserDB = GroupUserDB().apply {
        set_id(FOOTER_ID)
        gid = groupId
        index = Int.MAX_VALUE
    }

    /** A placeholder row at [index] of chat [groupId]'s member list (not stored). */
    @JvmStatic
    fun proxy(groupId: String?, index: Int): GroupUserDB = GroupUserDB().apply {
        set_id(PROXY_ID_PREFIX + index)
        gid = groupId
        this.index = index
    }

    @JvmStatic
    fun isFooter(member: GroupUserDB?): Boolean = member?.get_id() == FOOTER_ID

    @JvmStatic
    fun isProxy(member: GroupUserDB?): Boolean = member?.get_id()?.startsWith(PROXY_ID_PREFIX) == true

    private fun JSONObject.optStringOrNull(key: String): String? =
        if (has(key) && !isNull(key)) optString(key) else null
}
