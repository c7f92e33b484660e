/*
 * Clears a card's editor user, editor device and lock timing when a card.unlock push arrives. This
 * undoes the fields CardLockActionConsumer sets.
 */
package com.syvavia.network.s.consumer.card

import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.realm.CardDBGetter
import timber.log.Timber

class CardUnlockActionConsumer : CardActionConsumer() {
    override fun channels(): List<String> {
        return listOf("card.unlock")
    }

    override fun consume(message: TempLiveEventData) {
        if (message.hasResults()) {
            val result = message.jsonResult()
            val cardId = result.optString("_id")
            // With the editor user id null, isEditable in CardUpdateActionConsumer treats the card
            // as free again.
            CardDBGetter.with()._idEqualTo(cardId)
                .edit()
                .setCurrentEditorDeviceId(null)
                .setCurrentEditorUserId(null)
                .setLockExpiresIn(null)
                .setLockUntil(null)
                .execute()

        } else
            Timber.e("CardUnlockActionConsumer no results")
    }
}
