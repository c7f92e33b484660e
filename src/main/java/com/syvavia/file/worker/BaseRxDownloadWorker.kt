/*
 * Runs a download use case supplied by a subclass, blocking the worker thread until it ends, and
 * turns the outcome into a WorkManager Result. On failure, the subclass's handleError runs before
 * Result.failure() is returned.
 */
package com.syvavia.file.worker

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.syvavia.thread_.request.BaseDownloadLegacyUC

import io.reactivex.Flowable

abstract class BaseRxDownloadWorker constructor(
        open val context: Context,
        open val workerParams: WorkerParameters
) : Worker(context, workerParams) {

    abstract fun getUC(): BaseDownloadLegacyUC

    override fun doWork(): Result {
        return downloadToDeviceStorage(getUC())
    }

    private fun downloadToDeviceStorage(uc: BaseDownloadLegacyUC): Result {
        // Each marker is pushed into the outer emitter before the terminal signal passes through.
        // blockingFirst then takes that marker rather than the later error or completion.
        return Flowable.fromPublisher<DownloadResult> { event ->
            uc.execute()
                    .doOnComplete {
                        event.onNext(DownloadResult.DOWNLOAD_COMPLETE)
                    }
                    .doOnError {
                        event.onNext(DownloadResult.DOWNLOAD_FAIL)
                    }
                    .toFlowable<DownloadResult>()
                    .subscribe(event)
        }.map { result ->
            when (result) {
                // handleError runs on the worker thread, inside the blocking map, before failure
                // is reported.
                DownloadResult.DOWNLOAD_FAIL -> {
                    handleError()
                    Result.failure()
                }
                else -> Result.success()
            }
        }.blockingFirst()
    }

    abstract fun handleError()

    enum class DownloadResult {
        DOWNLOAD_COMPLETE,
        DOWNLOAD_FAIL
    }
}
