/*
 * Declares draft access by topic id.
 */
package com.syvavia.data.messagedraft.repository

import com.syvavia.data.messagedraft.MessageDraft
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Unsent message drafts, per topic.
 */
interface MessageDraftRepository {

    fun getSingleDraft(topicId: String): Single<MessageDraft>

    /**
     * Emits a single MessageDraft per item, while MessageDraftDataStore.getByTopicId emits lists.
     */
    fun getByTopicId(topicId: String): Flowable<MessageDraft>

    fun save(draft: MessageDraft): Completable
}
