package com.syvavia.realm

import com.syvavia.Models.GroupSettingsDB

/** A query of the stored settings of one group. */
class GroupSettingsDBSingleGetter : RealmSingleGetter<GroupSettingsDB, GroupSettingsDBSingleGetter>(GroupSettingsDB::class.java) {
    fun _idEqualTo(groupId: String?): GroupSettingsDBSingleGetter = equalTo("_id", groupId)
}
