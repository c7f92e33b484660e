package com.syvavia.realm

import com.syvavia.Models.TaskDB

/** Queries of the stored tasks. */
class TaskDBGetter private constructor() : RealmResultsGetter<TaskDB, TaskDBGetter>(TaskDB::class.java) {

    fun _idEqualTo(id: String?): TaskDBSingleGetter = continueAs(TaskDBSingleGetter()).equalId(id)

    fun first(): TaskDBSingleGetter = continueAs(TaskDBSingleGetter())

    companion object {
        @JvmStatic
        fun with(): TaskDBGetter = TaskDBGetter()
    }
}
