/*
 * Turns a one-time WorkManager request into a `Completable` for message use cases. It enqueues the
 * request when subscribed and then polls its state.
 */
package com.syvavia.domain.message

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import timber.log.Timber

open class MessageSendingUC {

    // Enqueues the work on subscribe, then polls its state every second until it leaves ENQUEUED/RUNNING.
    protected fun requestToCompletable(request: OneTimeWorkRequest): Completable {
        // The first poll comes one second after subscribing. Each poll blocks on
        // `getWorkInfoById().get()` on the interval's scheduler. Disposing stops the polling only,
        // because nothing here cancels the enqueued work.
        return Flowable
                .interval(1, 1, TimeUnit.SECONDS)
                .doOnSubscribe {
                    Timber.tag("MessageRxWorker")
                            .i(String.format("enqueue rx_worker_id:%s thread:%s", request.id, Thread.currentThread().name))
                    // The unique name is the current time in milliseconds with `REPLACE`, so every
                    // subscription enqueues the request again. Two enqueues in the same
                    // millisecond would replace each other.
                    WorkManager.getInstance().enqueueUniqueWork(
                            System.currentTimeMillis().toString(),
                            ExistingWorkPolicy.REPLACE,
                            request)
                }
                .map { WorkManager.getInstance().getWorkInfoById(request.id).get() }
                .filter { workInfo -> workInfo.state != WorkInfo.State.ENQUEUED && workInfo.state != WorkInfo.State.RUNNING }
                .firstElement()
                .flatMapSingle { workInfo ->
                    Timber.tag("MessageRxWorker").i(String.format("rx_worker_id:%s rx_worker_state:%s thread:%s", workInfo.id, workInfo.state, Thread.currentThread().name))
                    // `FAILED`, `BLOCKED` and `CANCELLED` become errors named after the state, and
                    // `SUCCEEDED` completes. An `InterruptedException` from the blocking poll
                    // completes quietly instead of erroring.
                    when (workInfo.state) {
                        WorkInfo.State.FAILED -> {
                            Single.error(Exception(workInfo.state.name))
                        }
                        WorkInfo.State.BLOCKED -> {
                            Single.error(Exception(workInfo.state.name))
                        }
                        WorkInfo.State.CANCELLED -> {
                            Single.error(Exception(workInfo.state.name))
                        }
                        else -> Single.just(workInfo)
                    }
                }
                .ignoreElement()
                .onErrorComplete { it is InterruptedException }
                .doOnError { Timber.tag("MessageRxWorker").e(it) }
    }

}
