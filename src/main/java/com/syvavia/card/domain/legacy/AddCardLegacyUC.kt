/*
 * Creates a card by sending CREATE_CARD with the card id and its components through RxEkoStream on
 * the io scheduler. It then stores the returned card JSON in Realm with
 * CardRealmHelper.createOrUpdate after logging it with Timber.
 */
package com.syvavia.card.domain.legacy

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CardRequestAction
import com.syvavia.card.data.CardRealmHelper
import com.syvavia.card.model.UpdateComponentDataParam
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import timber.log.Timber

object AddCardLegacyUC : BaseLegacyUC {
    fun execute(cardId: String, components: List<UpdateComponentDataParam>): Completable {
        return RxEkoStream.send(CardRequestAction.CREATE_CARD, getOptions(cardId, components))
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realm, cardData: JSONObject ->
                Timber.e("${CardRequestAction.CREATE_CARD.action} : $cardData")
                CardRealmHelper.createOrUpdate(realm, cardData)
            }
    }

    /**
     * Builds the request payload. For example, cardId "c1" gives {_id=c1, components=[...]}, with
     * the list passed in unchanged.
     */
    fun getOptions(cardId: String, components: List<UpdateComponentDataParam>): Map<String, Any> =
        mapOf("_id" to cardId, "components" to components)
}
