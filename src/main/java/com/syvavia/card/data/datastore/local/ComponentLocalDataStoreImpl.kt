/*
 * Serves a card's components from Realm as a live RealmResults stream; the lookup by id and save
 * complete at once without producing or storing anything.
 */
package com.syvavia.card.data.datastore.local

import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.realm.ComponentDBGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import org.json.JSONObject

class ComponentLocalDataStoreImpl(val realm: Realm) : ComponentLocalDataStore {

    /**
     * Keeps only top-level components with a null parent that are not flagged deleted, ordered by
     * index ascending and queried asynchronously on the injected Realm.
     */
    override fun getAll(cardId: String): Flowable<RealmResults<ComponentDB>> {
        return ComponentDBGetter.with()
                .acceptEmpty()
                .cardIdEqualTo(cardId)
                .deleteEqualTo(false)
                .parentComponentIdEqualTo(null)
                .sortByIndex(Sort.ASCENDING)
                .getAsync(realm)
    }

    override fun getById(id: String): Flowable<RealmResults<ComponentDB>> {
        return Flowable.empty()
    }

    override fun save(json: JSONObject): Completable {
        return Completable.complete()
    }
}
