/*
 * Handles card.updateComponent pushes by overwriting the stored component with updateComponentData
 * when isEditable is false. That happens when the card is not stored or is locked by another user
 * or device. The inherited card update runs in every case.
 */
package com.syvavia.network.s.consumer.card

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.CardRealmHelper
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.ComponentDBGetter
import org.json.JSONObject
import timber.log.Timber

class CardUpdateComponentActionConsumer : CardUpdateActionConsumer() {
    override fun channels(): List<String> {
        return listOf("card.updateComponent")
    }

    override fun consume(message: TempLiveEventData) {
        if (message.hasResults()) {
            val result = message.jsonResult()
            val cardId = result.optString("_id")
            // The component write is skipped when the card is free or locked by this user and
            // device.
            if (!isEditable(cardId)) {
                updateComponent(cardId, result)
            }
            super.consume(message)
        } else
            Timber.e("CardAddComponentActionConsumer no results")
    }

    private fun updateComponent(cardId: String, result: JSONObject) {
        val data = result.optJSONObject("updateComponentData")
        // Only a component that is already stored gets changed; an unknown component id leaves
        // Realm untouched.
        val storedComponentDB = ComponentDBGetter.with()._idEqualTo(data.optString("_id")).get()
        val componentDB = CardRealmHelper.createComponent(cardId, data, -1.0)

        storedComponentDB?.let {
            it.data = componentDB.data
            it.lastEdited = componentDB.lastEdited
            it.type = componentDB.type
            // Clears any delete flag that CardRemoveComponentActionConsumer set earlier.
            it.delete = false
            RealmUtil.executeTransactionAsync(RealmLogger.getConfig()) { realm -> realm.copyToRealmOrUpdate(storedComponentDB) }
        }
    }
}
