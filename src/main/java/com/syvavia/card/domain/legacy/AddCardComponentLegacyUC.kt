/*
 * Sends an ADD_COMPONENT request for a card through RxEkoStream and retries it according to
 * retryPolicy. Once a response arrives, it marks the unsynced photo children of the sent component
 * in Realm as deleted. The response JSON is ignored, and only the component's _id drives the local
 * cleanup.
 */
package com.syvavia.card.domain.legacy

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CardRequestAction
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UpdateComponentDataParam
import com.syvavia.realm.ComponentDBGetter
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.json.JSONObject

object AddCardComponentLegacyUC : BaseCardLegacyUC {
    fun execute(cardId: String, component: UpdateComponentDataParam, appendComponentId: String?): Completable {
        return RxEkoStream.send(CardRequestAction.ADD_COMPONENT, cardId, component,
            getOptions(appendComponentId))
            .retryWhen(retryPolicy)
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realm, _: JSONObject ->
                sync(realm, component)
            }
    }

    /**
     * A null id gives an empty map, while "c7" gives {appendComponentId=c7}.
     */
    private fun getOptions(appendComponentId: String?): Map<String, Any> =
        appendComponentId?.let { mapOf("appendComponentId" to appendComponentId) } ?: emptyMap()

    // Marks the component's unsynced photo children as deleted
    internal fun sync(realm: Realm, component: UpdateComponentDataParam) {
        ComponentDBGetter.with()
            .parentComponentIdEqualTo(component._id)
            .typeEqualTo(ComponentType.PHOTO.apiString)
            .syncStatusNotEqualTo(SyncState.SYNCED.apiString)
            .get(realm).map {
                // Each matching child is flagged here and then written back with
                // copyToRealmOrUpdate, using the Realm passed in.
                it.delete = true
                realm.copyToRealmOrUpdate(it)
            }
    }
}
