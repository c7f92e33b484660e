/*
 * Takes a lock on a card in the background when local state allows it. lock loads the card on an
 * io thread and drops cards that are missing locally or have never synced. It calls Cards.lock
 * only when shouldLock finds no other user or device editing the card and the lock time has
 * passed; the result is ignored.
 */
package com.syvavia.card.syncengine

import android.text.TextUtils
import com.syvavia.api.EkoClientProperties
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.repository.Cards
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.realm.CardDBGetter
import com.syvavia.rx.ErrorConsumer
import com.google.common.base.Objects
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

object CardLocker {

    fun lock(cardId: String) {
        queryCard(cardId)
                .filter { card -> !Objects.equal(card, Cards.PROXY) }
                .filter { card -> isCardSynced(card) }
                .map { card -> shouldLock(card) }
                .filter { should -> should }
                .subscribeOn(Schedulers.io())
                .flatMapSingle { Cards.lock(cardId) }
                .subscribe(EmptyConsumer(), ErrorConsumer()) //ignore result
    }

    private fun queryCard(cardId: String): Flowable<CardDB> {
        // fromCallable cannot emit null, so a missing card becomes Cards.PROXY, which the first
        // filter then removes.
        return Flowable.fromCallable {
            val card = CardDBGetter.with()
                    ._idEqualTo(cardId)
                    .get()
            card ?: Cards.PROXY
        }
    }

    private fun isCardSynced(card: CardDB): Boolean {
        return card.lastActivity != null
    }

    private fun shouldLock(card: CardDB): Boolean {
        // An empty editor id counts as no editor, and an id equal to this user's or this device's
        // counts as our own edit.
        val editedByOtherUser = !TextUtils.isEmpty(card.currentEditorUserId) && !Objects.equal(card.currentEditorUserId, EkoSharedPreferencesSingleWrapper.myUserId())
        val editedByOtherDevice = !TextUtils.isEmpty(card.currentEditorDeviceId) && !Objects.equal(card.currentEditorDeviceId, EkoClientProperties().deviceId())
        // lockUntil must be non-null here. The lock counts as expired only when the current time
        // is strictly greater: with lockUntil 1000, a time of 1000 is not expired, while 1001 is.
        val expired = System.currentTimeMillis() > card.lockUntil!!

        return !editedByOtherUser && !editedByOtherDevice && expired
    }
}
