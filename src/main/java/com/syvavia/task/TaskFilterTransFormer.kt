package com.syvavia.task

import com.syvavia.Models.TaskAssigneeDB
import com.syvavia.Models.TaskDB
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.task.model.v2.TaskShowType
import com.syvavia.task.model.v2.TaskSortType
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

/**
 * A task list's filter (which tasks, in which order, the user's or all) as the server's query
 * options ("task.query") and as a query of the stored tasks. A task counts as done when its status
 * is "completed" (or "done").
 */
object TaskFilterTransFormer {

    private val DONE = arrayOf("completed", "done")

    @JvmStatic
    fun getQueryParameter(showType: TaskShowType, sortType: TaskSortType, isMyTask: Boolean): Map<String, Any> {
        val options = HashMap<String, Any>()
        options["sortBy"] = sortType.apiKey
        showType.apiKey?.let { options["status"] = it }
        options["type"] = if (isMyTask) "assignedToMe" else "all"
        return options
    }

    /** The stored tasks of the filter (not archived, not deleted), in its order. */
    @JvmStatic
    fun query(realm: Realm, showType: TaskShowType, sortType: TaskSortType, isMyTask: Boolean): RealmResults<TaskDB> =
        build(realm, showType, isMyTask).sort(sortType.apiKey, Sort.DESCENDING).findAll()

    /** The same, loaded asynchronously (for a live list). */
    @JvmStatic
    fun queryAsync(realm: Realm, showType: TaskShowType, sortType: TaskSortType, isMyTask: Boolean): RealmResults<TaskDB> =
        build(realm, showType, isMyTask).sort(sortType.apiKey, Sort.DESCENDING).findAllAsync()

    private fun build(realm: Realm, showType: TaskShowType, isMyTask: Boolean): RealmQuery<TaskDB> {
        var query = realm.where(TaskDB::class.java).equalTo("isArchived", false).equalTo("deleted", false)
        query = when (showType) {
            TaskShowType.ACTIVE -> query.not().`in`("status", DONE)
            TaskShowType.COMPLETED -> query.`in`("status", DONE)
            TaskShowType.ALL -> query
        }
        if (isMyTask) {
            val me = EkoSharedPreferencesSingleWrapper.myUserId()
            val ids = realm.where(TaskAssigneeDB::class.java).equalTo("userId", me).equalTo("deleted", false).findAll()
                .mapNotNull { it.taskId }.toTypedArray()
            query = if (ids.isEmpty()) query.equalTo("_id", "\u0000") else query.`in`("_id", ids)
        }
        return query
    }
}
