/*
 * On a card.editing push, stores which user and device are editing a card. It also stores the
 * lock's duration and the local time until which the lock counts.
 */
package com.syvavia.network.s.consumer.card

import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.realm.CardDBGetter
import timber.log.Timber

class CardLockActionConsumer : CardActionConsumer() {
    override fun channels(): List<String> {
        return listOf("card.editing")
    }

    override fun consume(message: TempLiveEventData) {
        if (message.hasResults()) {
            val result = message.jsonResult()
            val cardId = result.optString("cardId")
            val currentEditorUserId = result.optJSONObject("user").optString("_id")
            val currentEditorDeviceId = result.optJSONObject("device").optString("deviceId")
            // expiresIn arrives in seconds and is kept in milliseconds; a missing field gives 0.
            val lockExpiresIn = result.optInt("expiresIn") * 1000L
            // The lock is held locally for 70% of its reported lifetime
            val lockUntil = System.currentTimeMillis() + 0.7 * lockExpiresIn

            // For example, expiresIn 60 gives lockExpiresIn 60000 and lockUntil of now plus 42000
            // ms, truncated to a Long.
            CardDBGetter.with()._idEqualTo(cardId)
                .edit()
                .setCurrentEditorUserId(currentEditorUserId)
                .setCurrentEditorDeviceId(currentEditorDeviceId)
                .setLockExpiresIn(lockExpiresIn)
                .setLockUntil(lockUntil.toLong())
                .execute()

        } else
            Timber.e("CardLockActionConsumer no results")
    }
}
