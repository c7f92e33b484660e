/*
 * Wraps MessageDraftDataStore, passing one-shot reads and saves through unchanged and narrowing
 * the list stream to single drafts.
 */
package com.syvavia.data.messagedraft.repository

import com.syvavia.data.messagedraft.MessageDraft
import com.syvavia.data.messagedraft.datastore.MessageDraftDataStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class MessageDraftRepositoryImpl(
    private val dataStore: MessageDraftDataStore
) : MessageDraftRepository {

    override fun getSingleDraft(topicId: String): Single<MessageDraft> = dataStore
        .getSingleDraft(topicId)

    /**
     * Skips empty emissions and keeps the last draft of each list, so a two-element list emits its
     * second item.
     */
    override fun getByTopicId(topicId: String): Flowable<MessageDraft> = dataStore
        .getByTopicId(topicId)
        .filter { it.isNotEmpty() }
        .map { it.last() }

    override fun save(draft: MessageDraft): Completable = dataStore.save(draft)
}
