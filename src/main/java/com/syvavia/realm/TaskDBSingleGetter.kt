package com.syvavia.realm

import com.syvavia.Models.TaskDB

/** A query of one stored task. */
class TaskDBSingleGetter : RealmSingleGetter<TaskDB, TaskDBSingleGetter>(TaskDB::class.java) {
    fun equalId(id: String?): TaskDBSingleGetter = equalTo("_id", id)

    fun edit(): TaskDBSetter = TaskDBSetter(this)
}

/** Changes of stored tasks; execute() applies them at once and emits the changed tasks (as an Observable). */
class TaskDBSetter(getter: RealmGetter<TaskDB, *>) : RealmChanges<TaskDB, TaskDBSetter>(getter) {
    fun setDeleted(deleted: Boolean): TaskDBSetter = set { it.setDeleted(deleted) }

    fun execute(): io.reactivex.Observable<List<TaskDB>> = io.reactivex.Observable.just(applyChanges())
}
