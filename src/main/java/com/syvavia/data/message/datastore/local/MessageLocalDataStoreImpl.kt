/*
 * Stores and reads chat messages in a local Realm database and exposes each operation as an RxJava
 * stream. Reads either watch a live query or run a getter inside a Single, and writes run inside a
 * Realm transaction. The create, update and edit paths first upsert or look up a MessageDB and
 * change it. They then copy it out of Realm as a detached object before emitting it, so
 * subscribers never hold a managed object after the transaction ends. Edit, delete and sync-state
 * changes share one helper that applies an EditTransaction to the message found by id.
 */
package com.syvavia.data.message.datastore.local

import com.syvavia.App.RealmLogger
import com.syvavia.Models.Message
import com.syvavia.Models.MessageDB
import com.syvavia.card.util.EkoRealmQueryFactory
import com.syvavia.data.message.datastore.local.transaction.EditTransaction
import com.syvavia.data.message.datastore.local.transaction.MessageCreateTransaction
import com.syvavia.data.message.datastore.local.transaction.MessageEditTransaction
import com.syvavia.domain.message.MessageCreateUC
import com.syvavia.domain.message.MessageEditUC
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.eko.Utils.RealmWorkerScheduler
import com.syvavia.realm.MessageDBGetter
import com.syvavia.realm.MessageDBSingleGetter
import com.syvavia.thread_.model.MessageTranslation
import com.syvavia.thread_.model.MetaDB
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import org.json.JSONObject

class MessageLocalDataStoreImpl : MessageLocalDataStore {

    /**
     * Emits again each time the query results change; sorting by threadSegment descending makes
     * the first element the thread's newest message that is not deleted. Both the query and
     * unsubscription run on the Realm worker scheduler.
     */
    override fun lastMessage(threadId: String): Flowable<MessageDB> {
        val realmScheduler: Scheduler = RealmWorkerScheduler.rx2()
        return EkoRealmQueryFactory<MessageDB>()
            .createFlowable(object : EkoRealmQueryFactory.RealmQueryCommand<MessageDB> {
                override fun query(realm: Realm): RealmQuery<MessageDB> {
                    return realm.where(MessageDB::class.java)
                        .equalTo("tid", threadId)
                        .equalTo("deleted", false)
                        .sort("threadSegment", Sort.DESCENDING)
                }
            })
            .map { it.first() }
            .subscribeOn(realmScheduler)
            .unsubscribeOn(realmScheduler)
    }

    override fun single(request: MessageDBSingleGetter): Single<MessageDB> {
        // The getter runs lazily, once per subscription, on whatever thread subscribes.
        return Single.fromCallable { request.get() }
    }

    override fun single(request: MessageDBGetter): Single<List<MessageDB>> {
        return Single.fromCallable { request.get() }
    }

    /**
     * Always completes without emitting, whatever the id.
     */
    override fun getById(id: String): Flowable<RealmResults<MessageDB>> {
        return Flowable.empty()
    }

    override fun save(json: JSONObject): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            val db = Message.createOrUpdate(realm, json).db
        }
    }

    override fun saveTranslation(messageId: String, translation: MessageTranslation): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
                val db = realm.where(MessageDB::class.java)
                    .equalTo("_id", messageId)
                    .findFirst()

                // When the message has no meta, a new managed MetaDB keyed by the message id is
                // created. This also happens when no message with that id exists, and then it is
                // simply not attached.
                val meta = db?.meta ?: saveMeta(realm, messageId)

                // The list holds only the new translation, so any earlier translations are
                // replaced, not appended to; copyToRealm stores a managed copy of the passed
                // object.
                val translationList = RealmList<MessageTranslation>()
                translationList.add(realm.copyToRealm(translation))

                meta?.translations = translationList
                db?.meta = meta
            }
    }

    override fun removeTranslation(messageId: String): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
                val db = realm.where(MessageDB::class.java)
                    .equalTo("_id", messageId)
                    .findFirst()

                // Clears all translations; nothing happens when the message or its meta is
                // missing.
                db?.meta?.translations = RealmList()
            }
    }

    private fun saveMeta(realm: Realm, messageId: String): MetaDB {
        val metaDB = MetaDB().apply {
            _id = messageId
        }
        // Must be called inside a write transaction, as both callers here are.
        return realm.copyToRealm(metaDB)
    }

    override fun create(messageId: String, request: MessageCreateUC.Request): Single<MessageDB> {
        return Single.fromPublisher { subscriber ->
            var message: MessageDB? = null
            RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
                val db = Message.createOrUpdate(realm, request).db
                // The follow-up steps are chosen by the message's type after the upsert, so they
                // see the stored row.
                val transaction = MessageCreateTransaction.Builder.build(db.type)
                transaction.run(realm, db)
                db.syncState = SyncState.Created.legacyValue
                // A detached copy is kept because the managed object cannot be used once the
                // transaction closes.
                message = realm.copyFromRealm(db)
            }
            subscriber.onNext(message)
            subscriber.onComplete()
        }
    }

    override fun update(
        messageId: String,
        request: MessageCreateUC.Response,
        syncState: SyncState
    ): Single<MessageDB> {
        return Single.fromPublisher { subscriber ->
            var message: MessageDB? = null
            RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
                val db = Message.createOrUpdate(realm, request).db
                // Unlike create, the sync state comes from the caller instead of always being
                // Created.
                db.syncState = syncState.legacyValue
                message = realm.copyFromRealm(db)
            }
            subscriber.onNext(message)
            subscriber.onComplete()
        }
    }

    override fun edit(messageId: String, request: MessageEditUC.Request): Single<MessageDB> {
        return runRealmTransaction(messageId, MessageEditTransaction.Edit(request))
    }

    override fun delete(messageId: String): Single<MessageDB> {
        // Delete goes through the same id lookup, so it only takes effect on a stored message.
        return runRealmTransaction(messageId, MessageEditTransaction.Delete(true))
    }

    override fun updateSyncState(messageId: String, syncState: SyncState): Single<MessageDB> {
        return runRealmTransaction(messageId, MessageEditTransaction.UpdateSyncState(syncState))
    }

    /**
     * Looks up the message by _id, applies the transaction, and emits a detached copy. If no row
     * matches, the publisher only completes, and Single.fromPublisher then signals
     * NoSuchElementException to the subscriber.
     */
    private fun runRealmTransaction(messageId: String, transaction: EditTransaction): Single<MessageDB> {
        return Single.fromPublisher { subscriber ->
            var message: MessageDB? = null
            RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
                val db = realm.where(MessageDB::class.java)
                    .equalTo("_id", messageId)
                    .findFirst()
                if (db != null) {
                    transaction.run(realm, db)
                    message = realm.copyFromRealm(db)
                }
            }
            message?.let {
                subscriber.onNext(it)
            }
            subscriber.onComplete()
        }
    }
}
