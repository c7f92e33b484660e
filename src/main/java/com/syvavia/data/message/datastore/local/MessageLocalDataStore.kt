/*
 * Declares the Realm side of messages: reading one message, a list or a thread's last message,
 * storing translations, and the lifecycle writes keyed by message id, which answer with a
 * MessageDB. Sync steps carry a SyncState, stored as its legacyValue.
 */
package com.syvavia.data.message.datastore.local

import com.syvavia.data.UniqueLocalDataStore
import com.syvavia.Models.MessageDB
import com.syvavia.domain.message.MessageCreateUC
import com.syvavia.domain.message.MessageEditUC
import com.syvavia.realm.MessageDBGetter
import com.syvavia.realm.MessageDBSingleGetter
import com.syvavia.thread_.model.MessageTranslation
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONObject

/**
 * Messages in the local store, with their sync state.
 */
interface MessageLocalDataStore : UniqueLocalDataStore<MessageDB> {

    fun lastMessage(threadId: String): Flowable<MessageDB>

    /**
     * The getter type picks the overload: a MessageDBSingleGetter gives one message, and a
     * MessageDBGetter gives a list.
     */
    fun single(request: MessageDBSingleGetter): Single<MessageDB>

    fun single(request: MessageDBGetter): Single<List<MessageDB>>

    fun saveTranslation(messageId: String, translation: MessageTranslation): Completable

    fun removeTranslation(messageId: String): Completable

    fun create(messageId: String, request: MessageCreateUC.Request): Single<MessageDB>

    /**
     * Takes the server's MessageCreateUC.Response together with the SyncState to store, for
     * example SyncState.Synced, whose legacyValue is 0.
     */
    fun update(messageId: String, request: MessageCreateUC.Response, syncState: SyncState): Single<MessageDB>

    fun edit(messageId: String, request: MessageEditUC.Request): Single<MessageDB>

    /**
     * Answers with a MessageDB, not only with completion.
     */
    fun delete(messageId: String): Single<MessageDB>

    fun updateSyncState(messageId: String, syncState: SyncState): Single<MessageDB>
}
