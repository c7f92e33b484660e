/*
 * Deletes a task on the server, then flags the local copy deleted and emits whether it is now
 * marked deleted. The steps run in sequence, so a failed request leaves the local row untouched.
 */
package com.syvavia.task.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.TaskRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.realm.TaskDBGetter
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object DeleteTaskLegacyUC: BaseLegacyUC {
    fun execute(taskId: String): Single<Boolean> =
            RxEkoStream.send(TaskRequestAction.DELETE,
                    taskId)
                    .mapResults<JSONObject>()
                    .flatMap {
                        // Only the first emission of the local edit is used, and an empty stream
                        // errors the Single.
                        TaskDBGetter.with()
                                ._idEqualTo(taskId)
                                .edit()
                                .setDeleted(true)
                                .execute()
                                .toFlowable(BackpressureStrategy.BUFFER)
                                .firstOrError()
                    }
                    .map { taskDBs ->
                        val taskDB = taskDBs.firstOrNull()
                        // When no local task matches the id, the result is still true.
                        if (taskDB != null) taskDB.isDeleted else true
                    }
                    .subscribeOn(Schedulers.io())
}
