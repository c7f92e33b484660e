/*
 * Creates a task on the server, then stores the returned task JSON locally in one Realm
 * transaction, and completes once that write ends. Before sending, execute normalizes the exclude
 * list, picks the request action from it and selectAll, and adds the shouldCreateTaskMessage
 * option.
 */
package com.syvavia.task.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.TaskRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.task.model.v2.Task
import com.syvavia.task.model.v2.Task2Parameter
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object CreateTaskLegacyUC: BaseLegacyUC {
    fun execute(task2Parameter: Task2Parameter, selectAll: Boolean, shouldCreateTaskMessage: Boolean): Completable {
        // A null or empty exclude list becomes an empty array, so the request never carries null
        // here.
        if (!task2Parameter.hasExcludeIds()) task2Parameter.excludeAssigneeIds = arrayOf()
        return RxEkoStream
                .send(
                        task2Parameter.getRPCAction(selectAll),
                        task2Parameter, getOptions(shouldCreateTaskMessage))
                .map {
                    // A first result that is not a JSONObject fails the cast and errors the
                    // Completable.
                    it.result1.get() as JSONObject
                }
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { jsonObject ->
                    EkoRealmTransaction.executeAsCompletable {
                        realm ->
                        Task.createOrUpdate(realm, jsonObject)
                    }
                }

    }

    /**
     * The group-wide action is chosen only when groupId is set and either excludes exist or
     * selectAll is true. For example, selectAll false with no excludes gives CREATE even with a
     * group.
     */
    private fun Task2Parameter.getRPCAction(selectAll: Boolean) = if (hasExcludeIds() || selectAll) {
        if (this.groupId != null) {
            TaskRequestAction.CREATE_AND_ASSIGN_ALL_GROUP_MEMBERS
        } else TaskRequestAction.CREATE
    } else {
        TaskRequestAction.CREATE
    }

    private fun Task2Parameter.hasExcludeIds() = this.excludeAssigneeIds?.isNotEmpty() == true


    private fun getOptions(shouldCreateTaskMessage: Boolean): Map<String, Any> =
            mapOf("shouldCreateTaskMessage" to shouldCreateTaskMessage)

}
