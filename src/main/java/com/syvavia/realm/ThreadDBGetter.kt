package com.syvavia.realm

import com.syvavia.Models.ThreadDB
import io.realm.Sort

/** Queries of the stored threads. */
class ThreadDBGetter private constructor() : RealmResultsGetter<ThreadDB, ThreadDBGetter>(ThreadDB::class.java) {

    fun _idEqualTo(id: String?): ThreadDBSingleGetter = continueAs(ThreadDBSingleGetter()).equalId(id)

    fun _idNotEqualTo(id: String?): ThreadDBGetter = notEqualTo("_id", id)

    fun _idIn(ids: Array<String>): ThreadDBGetter = within("_id", ids)

    fun gidEqualTo(groupId: String?): ThreadDBGetter = equalTo("gid", groupId)

    fun typeEqualTo(type: String?): ThreadDBGetter = equalTo("type", type)

    fun archivedEqualTo(archived: Boolean): ThreadDBGetter = equalTo("archived", archived)

    fun isDeletedEqualTo(deleted: Boolean): ThreadDBGetter = equalTo("deleted", deleted)

    fun sortByLastActivity(sort: Sort): ThreadDBGetter = sortBy("lastActivity", sort)

    fun first(): ThreadDBSingleGetter = continueAs(ThreadDBSingleGetter())

    companion object {
        @JvmStatic
        fun with(): ThreadDBGetter = ThreadDBGetter()
    }
}
