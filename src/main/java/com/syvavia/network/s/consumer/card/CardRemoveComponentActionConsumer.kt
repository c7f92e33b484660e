/*
 * On a card.removeComponent push, marks the named component as deleted. It then lets the inherited
 * card update refresh or fetch the card.
 */
package com.syvavia.network.s.consumer.card

import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.realm.ComponentDBGetter
import timber.log.Timber

class CardRemoveComponentActionConsumer : CardUpdateActionConsumer() {
    override fun channels(): List<String> {
        return listOf("card.removeComponent")
    }

    override fun consume(message: TempLiveEventData) {
        if (message.hasResults()) {
            val result = message.jsonResult()
            // The component is flagged as deleted rather than removed.
            val componentId = result.optString("removeComponentId")
            ComponentDBGetter.with()._idEqualTo(componentId).edit().setDelete(true).execute()
            // Runs only after the delete flag is written, and uses the same message.
            super.consume(message)
        } else
            Timber.e("CardAddComponentActionConsumer no results")
    }
}
