/*
 * Marks a card as read on the server, with the request retried under retryPolicy. The returned
 * card JSON is stored through CardRealmHelper, using the Realm instance passed with the reply.
 */
package com.syvavia.card.domain.legacy

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CardRequestAction
import com.syvavia.card.data.CardRealmHelper
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.json.JSONObject
import timber.log.Timber

object MarkCardReadLegacyUC : BaseCardLegacyUC {

    fun execute(cardId: String): Completable {
        return RxEkoStream.send(CardRequestAction.MARK_CARD_READ, cardId)
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realmInstance: Realm, result: JSONObject ->
                Timber.tag("RCV")
                    .e(CardRequestAction.MARK_CARD_READ.action + " " + result)
                CardRealmHelper.createOrUpdate(
                    realmInstance,
                    result
                )
            }
    }
}
