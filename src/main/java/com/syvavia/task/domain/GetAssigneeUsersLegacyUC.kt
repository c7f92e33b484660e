/*
 * Refreshes a task's assignees from the server. On success it flags the task's cached assignees
 * deleted, then writes the returned assignees with createOrUpdate in a Realm transaction,
 * completing after that write.
 */
package com.syvavia.task.domain

import com.syvavia.Models.TaskAssigneeDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.TaskRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.realm.TaskAssigneeDBGetter
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.json.JSONObject

object GetAssigneeUsersLegacyUC: BaseLegacyUC {
    fun execute(taskId: String): Completable {
        // Cached assignees are flagged deleted only once the request has succeeded.
        return RxEkoStream.send(TaskRequestAction.GET_ASSIGNEES,
                getOptions(taskId))
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    // doOnSuccess runs before flatMapToRealmCompletable, so this flagging always
                    // happens before the new result is written.
                    TaskAssigneeDBGetter.with().taskIdEqualTo(taskId).edit().setIsDeleted(true).execute()
                }
                .flatMapToRealmCompletable { realm: Realm, result: JSONObject ->
                    TaskAssigneeDB.createOrUpdate(realm, taskId, result)
                }
    }

    /**
     * The task id is sent inside the options map, not as a separate argument.
     */
    private fun getOptions(taskId: String): Map<String, Any> =
            mapOf("taskId" to taskId)
}
