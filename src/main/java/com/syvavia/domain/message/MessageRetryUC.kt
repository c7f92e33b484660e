/*
 * Retries sending one or more messages by passing their ids as a string array to a one-time retry
 * worker. It then waits for the result through the shared polling helper.
 */
package com.syvavia.domain.message

import androidx.work.Data
import androidx.work.OneTimeWorkRequest

import com.syvavia.domain.message.worker.MessageRetryRxWorker
import com.google.common.collect.FluentIterable

import io.reactivex.Completable

class MessageRetryUC : MessageSendingUC() {

    fun execute(messageId: String): Completable {
        // A single id becomes a one-element list, so both overloads enqueue the same kind of job.
        return execute(arrayListOf(messageId))
    }

    fun execute(messageIds: List<String>): Completable {
        val data = Data.Builder()
                .putStringArray("message_id_array_key", FluentIterable.from(messageIds)
                        .transform { it }
                        .toArray(String::class.java))
                .build()
        val request = OneTimeWorkRequest.Builder(MessageRetryRxWorker::class.java)
                .setInputData(data)
                .build()
        return requestToCompletable(request)
    }
}
