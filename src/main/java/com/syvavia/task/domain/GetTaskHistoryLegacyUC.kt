/*
 * Fetches one page of a task's activity history, writes the reply into Realm through TaskMeta, and
 * emits whether that page was empty. The Single wraps a publisher whose subscriber is fed by hand
 * from the request chain.
 */
package com.syvavia.task.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.TaskRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.task.model.v2.TaskMeta
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object GetTaskHistoryLegacyUC : BaseLegacyUC {
    fun execute(taskId: String, skip: Long, limit: Long): Single<Boolean> {
        return Single.fromPublisher<Boolean> { subscriber ->
            RxEkoStream.send(TaskRequestAction.GET_HISTORY, taskId,
                    getOptions(skip, limit)).subscribeOn(Schedulers.io())
                    .flatMapToRealmCompletable { realm, result: JSONObject ->
                        TaskMeta.createOrUpdate(realm, result, taskId)
                        // True means the page held no activities, which callers can treat as the
                        // end of the history.
                        subscriber.onNext(result.getJSONArray("activities").length() == 0)
                    }
                    .doOnError {
                        subscriber.onError(it)
                    }
                    .doOnComplete { subscriber.onComplete() }
                    .toFlowable<Boolean>()
                    .onErrorResumeNext(Flowable.empty<Boolean>())
                    .subscribe(subscriber)
        }
    }

    private fun getOptions(skip: Long, limit: Long): Map<String, Any> {
        return mapOf("offset" to skip, "limit" to limit)
    }
}
