package com.syvavia.card.domain.legacy

import com.syvavia.Stream.RxEkoStream
import com.syvavia.card.data.CardRealmHelper
import com.syvavia.card.model.CardStatus
import com.syvavia.card.model.ComponentData
import com.syvavia.card.model.CreateCardDataParam
import com.syvavia.card.model.CreateCardOptionParam
import com.syvavia.card.model.UpdateComponentDataParam
import com.syvavia.card.model.cardquery.CardQueryOption
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject

/** Fetches a card; the linked-card form also stores it. */
object GetCardByIdLegacyUC : BaseCardLegacyUC {

    fun execute(cardId: String): Single<JSONObject> =
        RxEkoStream.send(CardLegacyRequestAction.GET_CARD, cardId)
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .mapResults()

    /** Fetches the card (e.g. one a link-card component points at) and stores it. */
    fun executeOnLinkedCard(cardId: String): Completable =
        RxEkoStream.send(CardLegacyRequestAction.GET_CARD, cardId)
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realm: Realm, card: JSONObject -> CardRealmHelper.createOrUpdate(realm, card) }
}

/** Fetches and stores the cards with these ids. */
object GetCardByIdsLegacyUC : BaseCardLegacyUC {

    fun execute(cardIds: List<String>): Completable =
        RxEkoStream.send(CardLegacyRequestAction.GET_CARDS_BY_IDS, cardIds.toTypedArray())
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realm: Realm, cards: JSONArray -> CardRealmHelper.createOrUpdateAll(realm, cards) }
}

/** Fetches the card, marks it read and stores it. */
object GetCardAndMarkReadLegacyUC : BaseCardLegacyUC {

    fun execute(cardId: String): Completable =
        GetCardByIdLegacyUC.executeOnLinkedCard(cardId).andThen(MarkCardReadLegacyUC.execute(cardId))
}

/** A page of the user's cards as the option asks (the server's card JSON). */
object GetCardsLegacyUC : BaseCardLegacyUC {

    fun execute(option: CardQueryOption): Single<JSONArray> =
        RxEkoStream.send(CardLegacyRequestAction.QUERY_CARDS, queryOf(option))
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .mapResults()

    private fun queryOf(option: CardQueryOption): Map<String, Any> {
        val query = HashMap<String, Any>()
        option.groupId?.let { query["groupId"] = it }
        query["isArchived"] = option.isArchived
        option.status?.let { query["status"] = it }
        option.isFavorited?.let { query["isFavorited"] = it }
        query["sortBy"] = option.sortBy
        query[BaseCardLegacyUCKeys.SKIP] = option.skip
        query[BaseCardLegacyUCKeys.LIMIT] = option.limit
        option.keyword?.takeIf { it.isNotEmpty() }?.let { query["keyword"] = it }
        return query
    }
}

internal object BaseCardLegacyUCKeys {
    const val SKIP = "skip"
    const val LIMIT = "limit"
}

/** The number of the user's unread cards. */
class GetCardUnreadCountLegacyUC : BaseCardLegacyUC {

    fun execute(): Single<Int> =
        RxEkoStream.send(CardLegacyRequestAction.GET_UNREAD_COUNT)
            .subscribeOn(Schedulers.io())
            .mapResults<Any>()
            .map { result ->
                when (result) {
                    is Number -> result.toInt()
                    is JSONObject -> result.optInt("count", result.optInt("unreadCount"))
                    else -> result.toString().toIntOrNull() ?: 0
                }
            }
}

/** Creates the card in a chat (threadId, groupId) with its components; stores the created card. */
object AddCardToThreadLegacyUC : BaseCardLegacyUC {

    fun execute(dataParam: CreateCardDataParam, optionParam: CreateCardOptionParam): Completable =
        RxEkoStream.send(CardLegacyRequestAction.CREATE_CARD_IN_THREAD, dataParam, optionParam)
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realm: Realm, card: JSONObject -> CardRealmHelper.createOrUpdate(realm, card) }
}

/** Completes when the card is not locked by someone else; fails (the server's error) when it is. */
object IsCardLockLegacyUC : BaseCardLegacyUC {

    fun execute(cardId: String): Completable =
        RxEkoStream.send(CardLegacyRequestAction.IS_LOCKED, cardId)
            .subscribeOn(Schedulers.io())
            .ignoreElement()
}

/** Pins (favourite) or unpins the card; stores the answer. */
object SetCardFavouriteLegacyUC : BaseCardLegacyUC {

    fun execute(cardId: String, favourite: Boolean): Completable =
        RxEkoStream.send(CardLegacyRequestAction.SET_FAVORITE, cardId, favourite)
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realm: Realm, card: JSONObject -> CardRealmHelper.createOrUpdate(realm, card) }
}

/** Opens or closes the card; true once the server stored it (and the answer is stored). */
object SetCardStatusLegacyUC : BaseCardLegacyUC {

    fun execute(cardId: String, status: CardStatus): Single<Boolean> =
        RxEkoStream.send(CardLegacyRequestAction.UPDATE_CARD, cardId, mapOf("status" to status.apiString))
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realm: Realm, card: JSONObject -> CardRealmHelper.createOrUpdate(realm, card) }
            .toSingleDefault(true)
}

/** Changes the card's fields (e.g. priority, dueDate) on the server; stores the answer. */
object UpdateCardLegacyUC : BaseCardLegacyUC {

    fun execute(cardId: String, fields: Map<String, Any?>): Completable =
        RxEkoStream.send(CardLegacyRequestAction.UPDATE_CARD, cardId, fields)
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realm: Realm, card: JSONObject -> CardRealmHelper.createOrUpdate(realm, card) }
}

/** Changes a component's type and content on the server. */
object UpdateCardComponentLegacyUC : BaseCardLegacyUC {

    fun execute(cardId: String, componentId: String?, type: String, data: ComponentData): Completable =
        RxEkoStream.send(
            CardLegacyRequestAction.UPDATE_COMPONENT,
            cardId,
            UpdateComponentDataParam().apply {
                _id = componentId
                this.type = type
                this.data = data
            }
        )
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .ignoreElement()
}

/** Adds sub-components (gallery images) to a component. */
object AddCardSubComponentsLegacyUC : BaseCardLegacyUC {

    fun execute(cardId: String, components: List<UpdateComponentDataParam>, parentComponentId: String?): Completable =
        RxEkoStream.send(
            CardLegacyRequestAction.ADD_SUB_COMPONENTS,
            cardId,
            mapOf("parentComponentId" to (parentComponentId ?: ""), "subcomponents" to components)
        )
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .ignoreElement()
}

/** Removes sub-components (gallery images) of a component. */
object RemoveCardSubComponentsLegacyUC : BaseCardLegacyUC {

    fun execute(cardId: String, componentId: String, subComponentIds: List<String>): Completable =
        RxEkoStream.send(
            CardLegacyRequestAction.REMOVE_SUB_COMPONENTS,
            cardId,
            mapOf("parentComponentId" to componentId, "subcomponentIds" to subComponentIds)
        )
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .ignoreElement()
}

/** Changes the caption of an image (of a gallery, or a single photo when subComponentId is null). */
object UpdateCardComponentCaptionLegacyUC : BaseCardLegacyUC {

    fun execute(cardId: String, parentComponentId: String?, subComponentId: String?, caption: String?): Completable =
        RxEkoStream.send(
            CardLegacyRequestAction.UPDATE_CAPTION,
            cardId,
            mapOf(
                "parentComponentId" to (parentComponentId ?: ""),
                "subComponentId" to (subComponentId ?: ""),
                "caption" to (caption ?: "")
            )
        )
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .ignoreElement()
}
