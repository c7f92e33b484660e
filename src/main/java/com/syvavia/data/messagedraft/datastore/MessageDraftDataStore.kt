package com.syvavia.data.messagedraft.datastore

import com.syvavia.data.messagedraft.MessageDraft
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Unsent message drafts, per topic, in the local store.
 */
interface MessageDraftDataStore {

    fun getSingleDraft(topicId: String): Single<MessageDraft>

    fun getByTopicId(topicId: String): Flowable<List<MessageDraft>>

    fun save(draft: MessageDraft): Completable
}
