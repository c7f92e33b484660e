/*
 * The server side of card data: lookups and archive changes return the server's card JSON, one
 * object by id or an array otherwise, while pinning reports only completion.
 */
package com.syvavia.card.data.datastore.remote

import com.syvavia.card.model.cardquery.CardQueryOption
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/** The cards on the app server (their JSON). */
interface CardRemoteDataStore {
    fun getById(id: String): Single<JSONObject>
    fun getAll(cardQueryOption: CardQueryOption): Single<JSONArray>
    fun archiveCards(cardIds: Array<String>, archive: Boolean): Single<JSONArray>
    fun archiveAllCards(excludeIds: Array<String>, archive: Boolean): Single<JSONArray>
    fun pinCard(cardId: String, favourite: Boolean): Completable
}
