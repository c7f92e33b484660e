/*
 * Requests a card's activities from the stream, using paging options that getOptions builds from
 * the current size and limit, and stores the reply locally. The request is subscribed on the IO
 * scheduler. The reply is handed, together with a Realm instance, to CardActivityRepository.
 */
package com.syvavia.card.domain.legacy

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CardRequestAction
import com.syvavia.card.data.repository.CardActivityRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.json.JSONObject
import timber.log.Timber

object LoadCardsLegacyUC : BaseCardLegacyUC {

    fun execute(cardId: String, currentSize: Long, limit: Long): Completable {
        return RxEkoStream.send(CardRequestAction.GET_ACTIVITIES, cardId, getOptions(currentSize, limit))
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realmInstance: Realm, result: JSONObject ->
                Timber.e(CardRequestAction.GET_ACTIVITIES.action + " : " + result)
                // currentSize is passed to the repository as well as being used in the request
                // options.
                CardActivityRepository.createOrUpdate(
                    realmInstance,
                    result,
                    cardId,
                    currentSize
                )
            }
    }
}
