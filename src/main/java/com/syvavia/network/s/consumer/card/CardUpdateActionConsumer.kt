/*
 * Base handler for card pushes. A card already stored locally is merged from the payload in an
 * asynchronous Realm transaction, and an unknown card is fetched whole from the repository.
 * Component subclasses call consume after their own step, and use isEditable to test whether a
 * card is free or locked by this user and device.
 */
package com.syvavia.network.s.consumer.card

import com.syvavia.App.RealmLogger
import com.syvavia.api.EkoClientProperties
import com.syvavia.card.data.CardRealmHelper
import com.syvavia.card.data.repository.Cards
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.CardDBGetter
import com.google.common.base.Objects
import io.reactivex.Completable
import io.realm.Realm
import timber.log.Timber

open class CardUpdateActionConsumer : CardActionConsumer() {
    override fun channels(): List<String> {
        return listOf(
            "card.create",
            "card.update",
            "card.addMembers",
            "card.favorite",
            "card.createComment"
        )
    }

    override fun consume(message: TempLiveEventData) {
        if (message.hasResults()) {
            val result = message.jsonResult()
            val cardId = result.optString("_id")

            // A stored card is updated from the payload itself. An unknown card has nothing to
            // merge into, so it is loaded instead.
            if (CardDBGetter.with()._idEqualTo(cardId).get() != null) {
                RealmUtil.executeTransactionAsync(RealmLogger.getConfig(), Realm.Transaction { realm ->
                    CardRealmHelper.createOrUpdate(realm, result)
                })
            } else {
                // The fetch runs merged with the unread count, whose values are reduced to
                // completion. Completion is ignored and errors go to EmptyConsumer.
                Cards.fetch(cardId).mergeWith(Cards.unreadCount.flatMapCompletable { Completable.complete() })
                    .subscribe({}, EmptyConsumer())
            }

        } else
            Timber.e("CardUpdateActionConsumer no results")
    }

    /**
     * Returns true when the card is stored and either has no editor user or has this device and
     * this user as its editor, and false when the card is not stored. For example, an empty editor
     * user id gives true, while the same user on another device gives false.
     */
    protected fun isEditable(cardId: String): Boolean {
        val cardDB = CardDBGetter.with()._idEqualTo(cardId).get()
        return cardDB?.let {
            val userId = EkoSharedPreferencesSingleWrapper.myUserId()
            val deviceId = EkoClientProperties().deviceId()

            val isCurrentEditorMe = Objects.equal(cardDB.currentEditorDeviceId, deviceId) &&
                Objects.equal(cardDB.currentEditorUserId, userId)

            cardDB.currentEditorUserId.isNullOrEmpty() || isCurrentEditorMe
        } ?: false
    }
}
