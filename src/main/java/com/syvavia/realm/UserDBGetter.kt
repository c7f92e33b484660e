package com.syvavia.realm

import com.syvavia.Models.UserDB

/** Queries of the stored users. */
class UserDBGetter private constructor() : RealmResultsGetter<UserDB, UserDBGetter>(UserDB::class.java) {

    fun _idEqualTo(id: String?): UserDBSingleGetter = continueAs(UserDBSingleGetter()).equalId(id)

    fun _idIn(ids: Array<String>): UserDBGetter = within("_id", ids)

    fun first(): UserDBSingleGetter = continueAs(UserDBSingleGetter())

    companion object {
        @JvmStatic
        fun with(): UserDBGetter = UserDBGetter()
    }
}
