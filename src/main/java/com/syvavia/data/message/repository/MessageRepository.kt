/*
 * Declares the message operations for callers. The reads mirror MessageLocalDataStore, and the
 * writes (create, edit, delete, retry, translations, postback) answer only with completion, not
 * with the MessageDB that the local store's writes return.
 */
package com.syvavia.data.message.repository

import com.syvavia.Models.MessageDB
import com.syvavia.data.UniqueRepository
import com.syvavia.domain.message.MessageCreateUC
import com.syvavia.domain.message.MessageEditUC
import com.syvavia.realm.MessageDBGetter
import com.syvavia.realm.MessageDBSingleGetter
import com.syvavia.thread_.model.MessageTranslation
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Messages: created and edited locally first, then synced with the app server.
 */
interface MessageRepository : UniqueRepository<MessageDB> {

    fun lastMessage(threadId: String): Flowable<MessageDB>

    fun single(request: MessageDBSingleGetter): Single<MessageDB>

    fun single(request: MessageDBGetter): Single<List<MessageDB>>

    /**
     * Takes the message text and a lastUpdated time besides the id, and hands back only
     * completion, with no MessageTranslation.
     */
    fun doTranslation(messageId: String, data: String, lastUpdated: Long): Completable

    fun saveTranslation(messageId: String, translation: MessageTranslation): Completable

    /**
     * Takes a languageCode, which MessageLocalDataStore.removeTranslation does not take.
     */
    fun removeTranslation(messageId: String, languageCode: String): Completable

    /**
     * Takes a batch of requests and the Scheduler the caller picks for the work.
     */
    fun create(requests: List<MessageCreateUC.Request>, scheduler: Scheduler): Completable

    fun edit(request: MessageEditUC.Request): Completable

    fun delete(messageId: String): Completable

    /**
     * Retries several messages by id, also on the caller's Scheduler; SyncState marks Failed
     * messages (legacyValue 3) as the ones that are retried.
     */
    fun retry(messageIds: List<String>, scheduler: Scheduler): Completable

    fun postback(threadId: String, data: String, displayText: String, text: String): Completable
}
