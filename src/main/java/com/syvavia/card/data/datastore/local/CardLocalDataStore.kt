/*
 * Local card storage for the rest of the app: reads are Flowables of card rows or Realm results
 * (or one row through getSingle), server JSON goes in through the save overloads, and pin and
 * archive changes are Completables that report only success or failure.
 */
package com.syvavia.card.data.datastore.local

import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.model.cardquery.CardQueryOption
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.RealmResults
import org.json.JSONArray
import org.json.JSONObject

/** The cards stored on the device. */
interface CardLocalDataStore {
    fun get(id: String): Flowable<CardDB>
    fun getSingle(cardId: String): Single<CardDB>
    fun getById(id: String): Flowable<RealmResults<CardDB>>
    fun getAll(cardQueryOption: CardQueryOption): Flowable<RealmResults<CardDB>>
    fun save(json: JSONObject): Completable
    fun save(json: JSONArray): Completable
    fun pinCard(cardId: String, favourite: Boolean): Completable
    fun archiveCards(cardIds: Array<String>, archive: Boolean): Completable
    fun archiveAllCards(excludeIds: Array<String>, archive: Boolean): Completable
}
