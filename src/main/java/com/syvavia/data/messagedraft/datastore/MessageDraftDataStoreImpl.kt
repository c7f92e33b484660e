/*
 * Reads and writes MessageDraft records in Realm, matched on the "tid" topic field. It offers a
 * one-shot detached lookup, a live query stream, and a save that runs insertOrUpdate inside a
 * transaction. The one-shot read opens and closes its own Realm instance, so it copies the result
 * out before closing.
 */
package com.syvavia.data.messagedraft.datastore

import com.syvavia.App.RealmLogger
import com.syvavia.card.util.EkoRealmQueryFactory
import com.syvavia.data.messagedraft.MessageDraft
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmQuery

class MessageDraftDataStoreImpl : MessageDraftDataStore {

    override fun getSingleDraft(topicId: String): Single<MessageDraft> {
        val realm = RealmLogger.getInstance()
        val draft = realm.where(MessageDraft::class.java).equalTo("tid", topicId).findFirst()
        return if (draft != null) {
            val result = realm.copyFromRealm(draft)
            realm.close()
            Single.just(result)
        } else {
            realm.close()
            // When no draft matches, emits a fresh default MessageDraft instead of an error, so
            // callers always receive a value.
            Single.just(MessageDraft())
        }
    }

    override fun getByTopicId(topicId: String): Flowable<List<MessageDraft>> =
        EkoRealmQueryFactory<MessageDraft>().createFlowable(
            object : EkoRealmQueryFactory.RealmQueryCommand<MessageDraft> {
                override fun query(realm: Realm): RealmQuery<MessageDraft> =
                    realm.where(MessageDraft::class.java).equalTo("tid", topicId)
            },
            true
        )

    override fun save(draft: MessageDraft): Completable =
        EkoRealmTransaction.executeAsCompletable {
            it.insertOrUpdate(draft)
        }
}
