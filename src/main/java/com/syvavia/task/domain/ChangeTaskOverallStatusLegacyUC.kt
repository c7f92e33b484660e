/*
 * Asks the server to change one task's overall status and reports only success or failure as a
 * Completable that is subscribed on the IO scheduler.
 */
package com.syvavia.task.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.TaskRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

object ChangeTaskOverallStatusLegacyUC: BaseLegacyUC {
    fun execute(taskId: String, taskStatus: String): Completable =
            RxEkoStream.send(TaskRequestAction.UPDATE_OVERALL_STATUS,
                    taskId, taskStatus)
                    .subscribeOn(Schedulers.io())
                    .flatMapToRealmCompletable { _: Realm, _: Any? ->
                        Unit
                    }
}
