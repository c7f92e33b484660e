package com.syvavia.realm

import com.syvavia.Models.TaskAssigneeDB

/** Queries of the stored assignees of tasks. */
class TaskAssigneeDBGetter private constructor() : RealmResultsGetter<TaskAssigneeDB, TaskAssigneeDBGetter>(TaskAssigneeDB::class.java) {

    fun taskIdEqualTo(taskId: String?): TaskAssigneeDBGetter = equalTo("taskId", taskId)

    fun edit(): TaskAssigneeDBSetter = TaskAssigneeDBSetter(this)

    companion object {
        @JvmStatic
        fun with(): TaskAssigneeDBGetter = TaskAssigneeDBGetter()
    }
}

/** Changes of stored assignees. */
class TaskAssigneeDBSetter(getter: RealmGetter<TaskAssigneeDB, *>) : RealmSetter<TaskAssigneeDB, TaskAssigneeDBSetter>(getter) {
    fun setIsDeleted(deleted: Boolean): TaskAssigneeDBSetter = set { it.setDeleted(deleted) }
}
