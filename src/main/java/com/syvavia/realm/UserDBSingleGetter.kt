package com.syvavia.realm

import com.syvavia.Models.UserDB

/** A query of one stored user. */
class UserDBSingleGetter : RealmSingleGetter<UserDB, UserDBSingleGetter>(UserDB::class.java) {
    fun equalId(id: String?): UserDBSingleGetter = equalTo("_id", id)

    fun edit(): UserDBSetter = UserDBSetter(this)
}

/** Changes of stored users. */
class UserDBSetter(getter: RealmGetter<UserDB, *>) : RealmSetter<UserDB, UserDBSetter>(getter) {
    fun setLastSeen(lastSeen: Long): UserDBSetter = set { it.lastSeen = lastSeen }
}
