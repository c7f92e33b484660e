package com.syvavia.card.data.datastore.local

import com.syvavia.card.data.realm.ComponentDB
import io.reactivex.Completable
import io.reactivex.Flowable
import io.realm.RealmResults
import org.json.JSONObject

/** The card components stored on the device. */
interface ComponentLocalDataStore {
    /** The card's components (not deleted), in order, as they change. */
    fun getAll(cardId: String): Flowable<RealmResults<ComponentDB>>
    fun getById(id: String): Flowable<RealmResults<ComponentDB>>
    fun save(json: JSONObject): Completable
}
