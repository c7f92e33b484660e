package com.syvavia.data

import io.reactivex.Completable
import io.reactivex.Flowable
import io.realm.RealmObject
import io.realm.RealmResults
import org.json.JSONObject

/**
 * The local store of items with an id: streams the stored items of an id and stores server JSON.
 */
interface UniqueLocalDataStore<T : RealmObject> {

    fun getById(id: String): Flowable<RealmResults<T>>

    fun save(json: JSONObject): Completable
}
