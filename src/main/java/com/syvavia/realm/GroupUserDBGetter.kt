package com.syvavia.realm

import com.syvavia.Models.GroupUserDB

/** Queries of the stored members of groups. */
class GroupUserDBGetter private constructor() : RealmResultsGetter<GroupUserDB, GroupUserDBGetter>(GroupUserDB::class.java) {

    fun gidEqualTo(groupId: String?): GroupUserDBGetter = equalTo("gid", groupId)

    fun _idEqualTo(userId: String?): GroupUserDBGetter = equalTo("_id", userId)

    fun _idIn(userIds: Array<String>): GroupUserDBGetter = within("_id", userIds)

    /** By the member's place in the group's member list. */
    fun sortByIndex(): GroupUserDBGetter = sortBy("index", io.realm.Sort.ASCENDING)

    fun sortByUniqueId(): GroupUserDBGetter = sortBy("uniqueId", io.realm.Sort.ASCENDING)

    companion object {
        @JvmStatic
        fun with(): GroupUserDBGetter = GroupUserDBGetter()
    }
}
