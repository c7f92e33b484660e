/*
 * Adds users to a card by sending ADD_MEMBERS with the card id and user ids through RxEkoStream on
 * the io scheduler. It logs the returned card JSON with Timber at error level and saves it to
 * Realm with CardRealmHelper.createOrUpdate.
 */
package com.syvavia.card.domain.legacy

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CardRequestAction
import com.syvavia.card.data.CardRealmHelper
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import timber.log.Timber

object AddCardMemberLegacyUC : BaseLegacyUC {
    fun execute(cardId: String, userIds: Array<String>): Completable {
        return RxEkoStream.send(CardRequestAction.ADD_MEMBERS, cardId, userIds)
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realm, cardData: JSONObject ->
                Timber.e("${CardRequestAction.ADD_MEMBERS.action}$cardData")
                CardRealmHelper.createOrUpdate(realm, cardData)
            }
    }
}
