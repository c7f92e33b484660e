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
        // Runs at once on the caller's thread, even without a subscriber. If the request then
        // fails, cached assignees stay flagged deleted.
        TaskAssigneeDBGetter.with().taskIdEqualTo(taskId).edit().setIsDeleted(true).execute()
        return RxEkoStream.send(TaskRequestAction.GET_ASSIGNEES,
                getOptions(taskId))
                .subscribeOn(Schedulers.io())
                .flatMapToRealmCompletable { realm: Realm, result: JSONObject ->
                    TaskAssigneeDB.createOrUpdate(realm, taskId, result)
                }
    }

    private fun getOptions(taskId: String): Map<String, Any> =
            mapOf("taskId" to taskId)
}
