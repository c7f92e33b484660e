/*
 * Reads and writes CardDB records in Realm and exposes them as RxJava streams. Queries run on the
 * injected Realm, while saves open their own async transaction from RealmLogger's config, so their
 * writes reach observers only through Realm's change notifications. Favourite and archive updates
 * go through Cards and CardDBGetter and run only when the returned Completable is subscribed.
 */
package com.syvavia.card.data.datastore.local

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.CardRealmHelper
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.repository.Cards
import com.syvavia.card.model.cardquery.CardQueryOption
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.CardDBGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmResults
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

class CardLocalDataStoreImpl(val realm: Realm) : CardLocalDataStore {
    /**
     * Runs the lookup asynchronously; the flowable emits the matching card and emits again
     * whenever Realm reports that it changed.
     */
    override fun get(id: String): Flowable<CardDB> {
        return realm
                .where(CardDB::class.java)
                .equalTo("_id", id)
                .findFirstAsync()
                .asFlowable<CardDB>()
    }

    /**
     * Looks the card up synchronously on the subscribing thread; if the getter returns null,
     * fromCallable signals a NullPointerException instead of emitting.
     */
    override fun getSingle(cardId: String): Single<CardDB> {
        return Single.fromCallable { CardDBGetter.with()._idEqualTo(cardId).get() }
    }

    /**
     * skip(1) drops the first emission, so subscribers only receive the results delivered after
     * it.
     */
    override fun getById(id: String): Flowable<RealmResults<CardDB>> {
        return realm
                .where(CardDB::class.java)
                .equalTo("_id", id)
                .findAllAsync()
                .asFlowable()
                .skip(1)
    }

    override fun getAll(cardQueryOption: CardQueryOption): Flowable<RealmResults<CardDB>> {
        return CardRealmHelper.getAll(realm, cardQueryOption)
    }

    /**
     * The transaction uses a Realm built from RealmLogger's config, not the injected one; its
     * success and error callbacks complete or fail the Completable.
     */
    override fun save(json: JSONObject): Completable {
        return Completable.create { emitter ->
            RealmUtil.executeTransactionAsync(RealmLogger.getConfig(), { realm1 ->
                CardRealmHelper.createOrUpdate(realm1, json)
            }, { emitter.onComplete() }, { emitter.onError(it) })
        }
    }

    override fun save(json: JSONArray): Completable {
        // Taken when save is called, not on subscription, so every subscription logs this same id
        // on its start and finish lines.
        val id = System.currentTimeMillis()
        return Completable.create { emitter ->
            Timber.tag("AWK").e("cards start save data id = $id")
            RealmUtil.executeTransactionAsync(RealmLogger.getConfig(), { realm1 ->
                CardRealmHelper.createOrUpdateAll(realm1, json)
                Timber.tag("AWK").e("cards finish save data id = $id")
            }, { emitter.onComplete() }, { emitter.onError(it) })
        }
    }

    override fun pinCard(cardId: String, favourite: Boolean): Completable {
        return Completable.fromAction {
            Cards.updateFavouriteLocal(cardId, favourite)
        }
    }

    override fun archiveCards(cardIds: Array<String>, archive: Boolean): Completable {
        return Completable.fromAction {
            CardDBGetter.with()
                    ._idIn(cardIds)
                    .edit()
                    .setIsArchived(archive)
                    .execute()
        }
    }

    /**
     * Matches only cards in the opposite archive state, so cards already in the target state are
     * untouched; an empty excludeIds applies no exclusion and every such card is updated.
     */
    override fun archiveAllCards(excludeIds: Array<String>, archive: Boolean): Completable {
        return Completable.fromAction {
            CardDBGetter.with()
                    .isArchivedEqualTo(!archive).apply {
                        if (excludeIds.isNotEmpty()) {
                            this._idNotIn(excludeIds)
                        }
                    }
                    .edit()
                    .setIsArchived(archive)
                    .execute()
        }
    }
}
