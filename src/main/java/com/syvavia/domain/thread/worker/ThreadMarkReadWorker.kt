/*
 * Marks a message in a thread as read as a WorkManager job. It reads the thread and message ids
 * from the input data and sends a mark-read request through the stream, retrying with a backoff.
 * It then blocks until the request finishes and turns the outcome into a WorkManager result.
 */
package com.syvavia.domain.thread.worker

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.ThreadRequestAction
import com.syvavia.eko.Utils.EkoResettableBackoff

class ThreadMarkReadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Handed to retryWhen, so a failed send is resubscribed under this policy before any error
     * reaches doWork.
     */
    private val BACK_OFF = EkoResettableBackoff.Builder()
            .maxRetry(4)
            .firstDelay(1000)
            .maxDelay(3000)
            .build()
            .asFunction()

    override fun doWork(): Result {
        val threadId = inputData.getString("thread_id_key")
        val messageId = inputData.getString("message_id_key")
        return if (threadId == null || messageId == null) {
            // Missing input, nothing to mark as read
            Result.failure()
        } else {
            // A non-null error after the backoff retries lets WorkManager schedule another attempt
            if (RxEkoStream.send(ThreadRequestAction.MARK_READ, threadId, messageId).retryWhen(BACK_OFF).ignoreElement().blockingGet() != null) {
                Result.retry()
            } else {
                Result.success()
            }
        }
    }
}
