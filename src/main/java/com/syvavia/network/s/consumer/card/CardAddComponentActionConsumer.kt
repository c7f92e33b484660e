/*
 * Handles add-component pushes by building a ComponentDB from addComponentData and saving it
 * asynchronously. For LINK_CARD components it also fetches the linked card, and it then runs the
 * inherited card update on the same message. Messages without results are only logged.
 */
package com.syvavia.network.s.consumer.card

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.CardRealmHelper
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.repository.Cards
import com.syvavia.card.model.ComponentType
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.eko.Utils.RealmUtil
import com.google.common.collect.Lists
import org.json.JSONObject
import timber.log.Timber

class CardAddComponentActionConsumer : CardUpdateActionConsumer() {
    override fun channels(): List<String> {
        return listOf("card.addComponent", "card.addComponents")
    }

    override fun consume(message: TempLiveEventData) {
        if (message.hasResults()) {
            val result = message.jsonResult()
            val cardId = result.optString("_id")
            updateComponent(message, cardId, result)
        } else
            Timber.e("CardAddComponentActionConsumer no results")
    }

    private fun updateComponent(message: TempLiveEventData, cardId: String, result: JSONObject) {
        val data = result.getJSONObject("addComponentData")
        // When the field is absent, the null fallback passes null on to createComponent.
        val appendComponentId = result.optString("appendComponentId", null)
        val componentDB = CardRealmHelper.createComponent(cardId, data, -1.0, appendComponentId)
        val type = ComponentType.fromApiString(componentDB.type)
        Timber.tag("CMPT").e("----------------- COMPONENT TYPE = ${type.apiString}")
        RealmUtil.executeTransactionAsync(RealmLogger.getConfig()) { realm -> realm.copyToRealmOrUpdate(componentDB) }
        if(type == ComponentType.LINK_CARD)
            fetchLinkCards(componentDB)
        // Runs last, so CardUpdateActionConsumer updates the stored card, or fetches it when
        // unknown.
        super.consume(message)
    }

    private fun fetchLinkCards(componentDB: ComponentDB) {
        // Acts only when the component carries a data value. That value is sent as the single id
        // to fetch, and what the fetch returns is not used here.
        componentDB.data?.value?.let { Cards.fetchByIds(Lists.newArrayList(it)).subscribe() }
    }
}
