/*
 * Tells the server that a task's activity log has been read and maps the reply to true. No local
 * data is touched.
 */
package com.syvavia.task.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.ActivityLogRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object TaskLogMarkReadLegacyUC : BaseLegacyUC {
    fun execute(taskId: String): Single<Boolean> {
        return RxEkoStream.send(
                ActivityLogRequestAction.MARK_READ,
                getOptions(taskId)).subscribeOn(Schedulers.io()).map { true }
    }

    private fun getOptions(taskId: String): Map<String, Any> {
        // The log is addressed by the task id together with the fixed type "task".
        return mapOf(
                "refId" to taskId,
                "type" to "task")
    }
}
