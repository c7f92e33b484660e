/*
 * Loads one page of tasks for a show type, sort type and my-task flag, then stores it in Realm and
 * emits whether the page was empty. On the first page with the default size, tasks already stored
 * for the same filter are archived before the new ones are written.
 */
package com.syvavia.task.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.TaskRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.task.TaskFilterTransFormer
import com.syvavia.task.model.v2.Task
import com.syvavia.task.model.v2.TaskShowType
import com.syvavia.task.model.v2.TaskSortType
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.json.JSONArray

class GetTasksLegacyUC(
        private val taskShowType: TaskShowType,
        private val taskSortType: TaskSortType,
        private val isMyTask: Boolean,
        val offset: Long,
        val limit: Long) : BaseLegacyUC {

    fun execute() : Single<Boolean> {
        return Single.fromPublisher<Boolean> { subscriber ->
            val query = RxEkoStream.send(TaskRequestAction.QUERY,
                    getOptions())
                    .subscribeOn(Schedulers.io())
            query.flatMapToRealmCompletable { realm, result: JSONArray ->
                        clearDataAndUpdateFromResult(realm, result)
                        // True when the server returned no tasks, which marks the end of paging.
                        subscriber.onNext(result.length() == 0)
                    }
                    .doOnComplete { subscriber.onComplete() }
                    .toFlowable<Boolean>()
                    .subscribe(subscriber)

        }
    }

    private fun getOptions(): Map<String, Any> {
        // Offset and limit are set after the filter parameters, so they replace any keys of the
        // same name.
        val map = TaskFilterTransFormer.getQueryParameter(taskShowType, taskSortType, isMyTask).toMutableMap()
        map["offset"] = offset
        map["limit"] = limit
        return map
    }

    internal fun clearDataAndUpdateFromResult(realm: Realm, result: JSONArray) {
        // A fresh first page replaces what is stored for this filter
        if (offset == 0L && limit == 20L) {
            // Matching tasks are flagged as archived, not deleted. With offset 0 and limit 20 the
            // first page is reloaded this way, while offset 20 only adds tasks.
            TaskFilterTransFormer.query(realm, taskShowType, taskSortType, isMyTask).forEach { taskDB ->
                taskDB.isArchived = true
            }
        }
        Task.createOrUpdate(realm, result)
    }
}
