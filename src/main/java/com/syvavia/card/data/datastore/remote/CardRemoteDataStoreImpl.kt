/*
 * Fetches card data from the server. Single and list reads go through legacy use cases, while
 * archive requests travel over RxEkoStream and their responses are unwrapped to the JSONArray held
 * in result1. Pinning delegates to Cards, as the local store's pinCard does.
 */
package com.syvavia.card.data.datastore.remote

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CardRequestAction
import com.syvavia.card.data.repository.Cards
import com.syvavia.card.domain.legacy.GetCardByIdLegacyUC
import com.syvavia.card.domain.legacy.GetCardsLegacyUC
import com.syvavia.card.model.ArchiveAllCardsParam
import com.syvavia.card.model.ArchiveCardsParam
import com.syvavia.card.model.cardquery.CardQueryOption
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

class CardRemoteDataStoreImpl() : CardRemoteDataStore {
    override fun getById(id: String): Single<JSONObject> {
        return GetCardByIdLegacyUC.execute(id)
    }

    override fun getAll(cardQueryOption: CardQueryOption): Single<JSONArray> {
        return GetCardsLegacyUC.execute(cardQueryOption)
    }

    /**
     * If result1 holds anything other than a JSONArray, the cast throws inside map and the Single
     * fails with a ClassCastException.
     */
    override fun archiveCards(cardIds: Array<String>, archive: Boolean): Single<JSONArray> {
        return RxEkoStream
                .send(CardRequestAction.ARCHIVE_CARDS, ArchiveCardsParam(cardIds, archive))
                .map { response ->
                    response.result1.get() as JSONArray
                }
    }

    /**
     * Sends the exclusion list with the target state; the reply is unwrapped the same way as in
     * archiveCards.
     */
    override fun archiveAllCards(excludeIds: Array<String>, archive: Boolean): Single<JSONArray> {
        return RxEkoStream
                .send(CardRequestAction.ARCHIVE_ALL_CARDS, ArchiveAllCardsParam(excludeIds, archive))
                .map { response ->
                    response.result1.get() as JSONArray
                }
    }

    override fun pinCard(cardId: String, favourite: Boolean): Completable {
        return Cards.updateFavouriteRemote(cardId, favourite)
    }
}
