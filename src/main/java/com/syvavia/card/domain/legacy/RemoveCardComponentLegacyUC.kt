/*
 * Soft-deletes a component: the component and its direct children get isDelete set rather than
 * being removed. The server is asked first only when the card exists there. The local change runs
 * in a Realm transaction after that step succeeds.
 */
package com.syvavia.card.domain.legacy

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CardRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.realm.CardDBGetter
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

object RemoveCardComponentLegacyUC : BaseLegacyUC {
    fun execute(cardId: String, componentId: String): Completable {
        // A card with no lastActivity counts as not yet created, so the request is skipped. If the
        // request fails, flatMapCompletable is never reached and nothing changes locally.
        return (if (isCardCreated(cardId))
            RxEkoStream
                .send(CardRequestAction.REMOVE_COMPONENT, cardId, componentId)
                .subscribeOn(Schedulers.io())
                .map { true }
        else Single.just(true))
            .flatMapCompletable {
                EkoRealmTransaction.executeAsCompletable { realm ->
                    removeComponentLocally(realm, componentId)
                }
            }
    }

    private fun isCardCreated(cardId: String): Boolean {
        return CardDBGetter.with()._idEqualTo(cardId).get()
            ?.lastActivity != null
    }

    private fun removeComponentLocally(realm: Realm, componentId: String) {
        ComponentDBGetter.with()._idEqualTo(componentId)
            .get(realm)
            ?.apply {
                this.isDelete = true
                realm.copyToRealmOrUpdate(this)
            }

        // Remove children component
        ComponentDBGetter.with()
            .parentComponentIdEqualTo(componentId)
            .get(realm)
            ?.map {
                it.isDelete = true
                realm.copyToRealmOrUpdate(it)
            }
    }
}
