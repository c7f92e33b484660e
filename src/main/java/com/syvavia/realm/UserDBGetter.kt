package com.syvavia.realm

import com.syvavia.Models.UserDB

/** Queries of the stored users. */
class UserDBGetter private constructor() : RealmResultsGetter<UserDB, UserDBGetter>(UserDB::class.java) {

    fun _idEqualTo(id: String?): UserDBSingleGetter = continueAs(UserDBSingleGetter()).equalId(id)

    fun _idIn(ids: Array<String>): UserDBGetter = within("_id", ids)

    fun isFavoriteContactEqualTo(favorite: Boolean): UserDBGetter = equalTo("isFavoriteContact", favorite)

    /** By the user's place in the contact list. */
    fun sortByContact_index(): UserDBGetter = sortBy("contact_index", io.realm.Sort.ASCENDING)

    fun sortByContactSortingKey(): UserDBGetter = sortBy("contactSortingKey", io.realm.Sort.ASCENDING)

    fun sortByFirstname(): UserDBGetter = sortBy("firstname", io.realm.Sort.ASCENDING)

    fun sortByLastname(): UserDBGetter = sortBy("lastname", io.realm.Sort.ASCENDING)

    fun sortByEmail(): UserDBGetter = sortBy("email", io.realm.Sort.ASCENDING)

    fun first(): UserDBSingleGetter = continueAs(UserDBSingleGetter())

    companion object {
        @JvmStatic
        fun with(): UserDBGetter = UserDBGetter()
    }
}
