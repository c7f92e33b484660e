package com.syvavia.realm

import com.syvavia.Models.GroupDB

/** A query of one stored group. */
class GroupDBSingleGetter : RealmSingleGetter<GroupDB, GroupDBSingleGetter>(GroupDB::class.java) {
    fun equalId(id: String?): GroupDBSingleGetter = equalTo("_id", id)

    fun edit(): GroupDBSetter = GroupDBSetter(this)
}
