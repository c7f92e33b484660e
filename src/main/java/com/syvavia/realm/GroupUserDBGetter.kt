package com.syvavia.realm

import com.syvavia.Models.GroupUserDB

/** Queries of the stored members of groups. */
class GroupUserDBGetter private constructor() : RealmResultsGetter<GroupUserDB, GroupUserDBGetter>(GroupUserDB::class.java) {

    fun gidEqualTo(groupId: String?): GroupUserDBGetter = equalTo("gid", groupId)

    fun _idEqualTo(userId: String?): GroupUserDBGetter = equalTo("_id", userId)

    companion object {
        @JvmStatic
        fun with(): GroupUserDBGetter = GroupUserDBGetter()
    }
}
