package com.syvavia.realm

import com.syvavia.Models.TaskTagDB

/** Queries of the stored task tags. */
class TaskTagDBGetter private constructor() : RealmResultsGetter<TaskTagDB, TaskTagDBGetter>(TaskTagDB::class.java) {

    fun _idIn(ids: Array<String>): TaskTagDBGetter = within("_id", ids)

    fun textEqualTo(text: String?): TaskTagDBGetter = equalTo("text", text)

    fun edit(): TaskTagDBSetter = TaskTagDBSetter(this)

    companion object {
        @JvmStatic
        fun with(): TaskTagDBGetter = TaskTagDBGetter()
    }
}

/** Changes of stored task tags. */
class TaskTagDBSetter(getter: RealmGetter<TaskTagDB, *>) : RealmSetter<TaskTagDB, TaskTagDBSetter>(getter) {
    fun setDeleted(deleted: Boolean): TaskTagDBSetter = set { it.setDeleted(deleted) }
}
