/*
 * Wraps the card legacy use cases in remote operations that return Rx types. It also reads and
 * edits the local Realm copy of a card, keyed by "_id". The remote and local variants are separate
 * methods, so a caller that wants both must call each one. get() starts a fetch it does not wait
 * for and returns the local query. validateUnreadCount adjusts the stored card badge count when a
 * card's read state flips.
 */
package com.syvavia.card.data.repository

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.domain.legacy.AddCardLegacyUC
import com.syvavia.card.domain.legacy.AddCardToThreadLegacyUC
import com.syvavia.card.domain.legacy.GetCardAndMarkReadLegacyUC
import com.syvavia.card.domain.legacy.GetCardByIdLegacyUC
import com.syvavia.card.domain.legacy.GetCardByIdsLegacyUC
import com.syvavia.card.domain.legacy.GetCardUnreadCountLegacyUC
import com.syvavia.card.domain.legacy.IsCardLockLegacyUC
import com.syvavia.card.domain.legacy.LockCardLegacyUC
import com.syvavia.card.domain.legacy.MarkCardCommentReadLegacyUC
import com.syvavia.card.domain.legacy.MarkCardReadLegacyUC
import com.syvavia.card.domain.legacy.SetCardFavouriteLegacyUC
import com.syvavia.card.domain.legacy.SetCardStatusLegacyUC
import com.syvavia.card.domain.legacy.UpdateCardLegacyUC
import com.syvavia.card.model.CardPriority
import com.syvavia.card.model.CardStatus
import com.syvavia.card.model.ComponentData
import com.syvavia.card.model.CreateCardDataParam
import com.syvavia.card.model.CreateCardOptionParam
import com.syvavia.card.model.UpdateComponentDataParam
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.notification.BadgesSingleton
import com.syvavia.realm.CardDBGetter
import com.syvavia.rx.ErrorConsumer

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import org.json.JSONException

object Cards {

    /**
     * Wraps the single component in a one-element list, so each call sends exactly one component
     * update for the card.
     */
    fun remoteAdd(cardId: String, componentId: String, type: String,
                  componentData: ComponentData): Completable {
        val param = createComponentData(componentId, type, componentData)
        return AddCardLegacyUC.execute(cardId, listOf(param))
    }

    @Throws(JSONException::class)
    fun createToThread(dataParam: CreateCardDataParam, optionParam: CreateCardOptionParam): Completable {
        return AddCardToThreadLegacyUC.execute(dataParam, optionParam)
    }

    fun lock(cardId: String): Single<Boolean> = LockCardLegacyUC.execute(cardId)

    fun isLocked(cardId: String): Completable = IsCardLockLegacyUC.execute(cardId)

    fun markCommentRead(cardId: String): Completable {
        return MarkCardCommentReadLegacyUC.execute(cardId)
    }

    /**
     * The query runs asynchronously and emits again on every change to its results. The filter
     * drops empty results, so a subscriber sees nothing until a record with that id exists. After
     * that, each emission carries the first match.
     */
    fun query(cardId: String): Flowable<CardDB> {
        return RealmLogger.getInstance()
                .where(CardDB::class.java)
                .equalTo("_id", cardId)
                .findAllAsync()
                .asFlowable()
                .filter { it.size > 0 }
                .map { it[0] }
    }

    // Triggers a background fetch and returns the local query
    fun get(carId: String): Flowable<CardDB> {
        // The fetch is subscribed with an empty success handler and an ErrorConsumer, so a fetch
        // failure never reaches the caller. The returned Flowable does not depend on how the fetch
        // ends.
        fetch(carId).subscribe({}, ErrorConsumer())
        return query(carId)
    }

    fun fetch(cardId: String): Completable = GetCardByIdLegacyUC.executeOnLinkedCard(cardId)

    fun fetchByIds(cardIds: List<String>): Completable = GetCardByIdsLegacyUC.execute(cardIds)

    fun fetchAndMarkRead(cardId: String): Completable {
        return GetCardAndMarkReadLegacyUC.execute(cardId)
    }

    fun markRead(cardId: String): Flowable<Boolean> = MarkCardReadLegacyUC.execute(cardId).toFlowable()

    fun updatePriorityLocal(cardId: String, cardPriority: CardPriority) {
        CardDBGetter.with()
                ._idEqualTo(cardId)
                .edit()
                .setPriority(cardPriority.getApiInteger())
                .execute()
    }

    fun updateStatusRemote(cardId: String, cardStatus: CardStatus): Flowable<Boolean> {
        return SetCardStatusLegacyUC.execute(cardId, cardStatus).toFlowable()
    }

    /**
     * Sends a one-key map, so only the priority field is part of the update. It uses the same API
     * integer that updatePriorityLocal stores.
     */
    fun updatePriorityRemote(cardId: String, cardPriority: CardPriority): Completable =
        UpdateCardLegacyUC.execute(cardId, mapOf("priority" to cardPriority.apiInteger))

    /**
     * A null dueDate is passed on as a null map value rather than being left out.
     */
    fun updateDueDateRemote(cardId: String, dueDate: String?): Completable =
        UpdateCardLegacyUC.execute(cardId, mapOf("dueDate" to dueDate))

    fun updateStatusLocal(cardId: String, cardStatus: CardStatus) {
        CardDBGetter.with()
                ._idEqualTo(cardId)
                .edit()
                .setStatus(cardStatus.apiString)
                .execute()
    }

    fun updateDueDateLocal(cardId: String, dueDate: String?) {
        CardDBGetter.with()
                ._idEqualTo(cardId)
                .edit()
                .setDueDate(dueDate)
                .execute()
    }

    fun updateFavouriteRemote(cardId: String, favourite: Boolean): Completable {
        return SetCardFavouriteLegacyUC.execute(cardId, favourite)
    }

    fun updateFavouriteLocal(cardId: String, favourite: Boolean) {
        CardDBGetter.with()
                ._idEqualTo(cardId)
                .edit()
                .setIsFavorited(favourite)
                .execute()
    }

    /**
     * Compares the record's stored read flag with the new one and moves the badge count only on a
     * change. For example, with a current count of 3 and a read card being marked unread, 4 is
     * written; the reverse case writes 2. Equal flags change nothing, and a null cardDB does
     * nothing. The count is read from BadgesSingleton but written to EkoSharedPreferences.
     */
    fun validateUnreadCount(cardDB: CardDB?, isRead: Boolean) {
        cardDB?.run {
            var cardBadgeCount = BadgesSingleton.getInstance().cardBadgeCount

            if(this.isRead!! && !isRead) {
               EkoSharedPreferences.cardBadgeCount().set(++cardBadgeCount)
            } else if(!this.isRead!! && isRead) {
                EkoSharedPreferences.cardBadgeCount().set(--cardBadgeCount)
            }
        }
    }

    /**
     * Each access builds a new use case instance and a new Flowable.
     */
    val unreadCount: Flowable<Int> get() = GetCardUnreadCountLegacyUC().execute().toFlowable()

    private fun createComponentData(componentId: String, type: String,
                                    componentData: ComponentData): UpdateComponentDataParam {
        val param = UpdateComponentDataParam()
        param._id = componentId
        param.type = type
        param.data = componentData
        return param
    }

    /**
     * A CardDB whose get_id always returns the fixed "CARD_PROXY"; every other member keeps the
     * CardDB behaviour.
     */
    val PROXY: CardDB = object : CardDB() {
        override fun get_id(): String {
            return "CARD_PROXY"
        }
    }
    val NO_CARD_ID = "NO_ID"
}
