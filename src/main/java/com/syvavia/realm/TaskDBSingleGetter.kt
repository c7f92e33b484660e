package com.syvavia.realm

import com.syvavia.Models.TaskDB

/** A query of one stored task. */
class TaskDBSingleGetter : RealmSingleGetter<TaskDB, TaskDBSingleGetter>(TaskDB::class.java) {
    fun equalId(id: String?): TaskDBSingleGetter = equalTo("_id", id)

    fun edit(): TaskDBSetter = TaskDBSetter(this)
}

/** Changes of stored tasks. */
class TaskDBSetter(getter: RealmGetter<TaskDB, *>) : RealmSetter<TaskDB, TaskDBSetter>(getter) {
    fun setDeleted(deleted: Boolean): TaskDBSetter = set { it.setDeleted(deleted) }
}
