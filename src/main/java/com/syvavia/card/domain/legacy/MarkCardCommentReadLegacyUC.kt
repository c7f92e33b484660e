/*
 * Tells the server that a card's comments were read, then sets isCommentRead on the local card
 * using the Realm instance handed over with the reply. The content of the server result is not
 * used.
 */
package com.syvavia.card.domain.legacy

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CardRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.realm.CardDBGetter
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.json.JSONObject

object MarkCardCommentReadLegacyUC : BaseLegacyUC {

    fun execute(cardId: String): Completable {
        return RxEkoStream.send(CardRequestAction.MARK_CARD_COMMENT_READ, cardId)
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realmInstance: Realm, _: JSONObject ->
                markAsReadLocally(realmInstance, cardId)
            }
    }

    private fun markAsReadLocally(realm: Realm, cardId: String) {
        val cardDB = CardDBGetter.with()._idEqualTo(cardId).get(realm)
        // A card missing from the local store is left alone, and no error is raised.
        cardDB?.run {
            isCommentRead = true
            realm.copyToRealmOrUpdate(cardDB)
        }
    }

}
