package com.syvavia.realm

import com.syvavia.Models.GroupDB

/** Queries of the stored groups. */
class GroupDBGetter private constructor() : RealmResultsGetter<GroupDB, GroupDBGetter>(GroupDB::class.java) {

    fun _idEqualTo(id: String?): GroupDBSingleGetter = continueAs(GroupDBSingleGetter()).equalId(id)

    fun isPinnedEqualTo(pinned: Boolean): GroupDBGetter = equalTo("isPinned", pinned)

    fun isArchivedEqualTo(archived: Boolean): GroupDBGetter = equalTo("isArchived", archived)

    fun deletedEqualTo(deleted: Boolean): GroupDBGetter = equalTo("deleted", deleted)

    fun typeEqualTo(type: String): GroupDBGetter = equalTo("type", type)

    fun first(): GroupDBSingleGetter = continueAs(GroupDBSingleGetter())

    fun edit(): GroupDBSetter = GroupDBSetter(this)

    companion object {
        @JvmStatic
        fun with(): GroupDBGetter = GroupDBGetter()
    }
}
