/*
 * Finds the messages of a thread whose sync failed and sends their ids to a single retry job. The
 * work runs on the io scheduler as fire-and-forget, and errors go to `ErrorConsumer`.
 */
package com.syvavia.domain.message

import com.syvavia.Models.MessageDB
import com.syvavia.common.rx.NoAction
import com.syvavia.data.message.datastore.local.SyncState
import com.syvavia.data.message.repository.MessageRepository
import com.syvavia.realm.MessageDBGetter
import com.syvavia.rx.ErrorConsumer
import com.google.common.collect.FluentIterable

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class RetryPendingSyncMessagesUseCase @Inject constructor(
        private val messageRepository: MessageRepository) {

    private val toMessageId: com.google.common.base.Function<MessageDB, String> = com.google.common.base.Function { it._id }
    /**
     * Maps each message to its `_id` and drops null ids. For example, ids `[a, null, b]` become
     * `[a, b]`.
     */
    private val toMessageIds: Function<List<MessageDB>, List<String>> = Function { messageDBList ->
        FluentIterable.from(messageDBList)
                .transform(toMessageId)
                .toArray(String::class.java)
                .filterNotNull()
    }

    /**
     * Returns nothing, and the subscription is not kept, so callers cannot wait for or cancel the
     * retry. An empty result still enqueues a job with an empty id array.
     */
    fun execute(threadId: String) {
        getPendingSyncMessages(threadId)
                .map(toMessageIds)
                .flatMapCompletable { MessageRetryUC().execute(it) }
                .subscribeOn(Schedulers.io())
                .subscribe(NoAction(), ErrorConsumer())
    }

    private fun getPendingSyncMessages(threadId: String): Single<List<MessageDB>> {
        // Selects non-deleted messages of the thread with sync state Failed. They are sorted by thread
        // segment, then local thread segment, and the id array keeps that order.
        val getter = MessageDBGetter.with()
                .tidEqualTo(threadId)
                .syncStateEqualTo(SyncState.Failed.legacyValue)
                .deletedEqualTo(false)
                .sortByThreadSegment()
                .sortByLocalThreadSegment()
        return messageRepository.single(getter)
    }

}
