/*
 * Declares the Realm store of threads. Threads are read once by single or list getters, or as live
 * results, and are written from JSON per getter.
 */
package com.syvavia.data.thread.datastore.local

import com.syvavia.data.UniqueLocalDataStore
import com.syvavia.Models.ThreadDB
import com.syvavia.realm.ThreadDBGetter
import com.syvavia.realm.ThreadDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import org.json.JSONArray
import org.json.JSONObject

/**
 * Threads in the local store.
 */
interface ThreadLocalDataStore : UniqueLocalDataStore<ThreadDB> {

    fun single(request: ThreadDBSingleGetter): Single<ThreadDB>

    fun single(request: ThreadDBGetter): Single<List<ThreadDB>>

    /**
     * The results stay managed by the caller's Realm, so they can be used only while that Realm is
     * open and only on its thread; sortBy names the field and sortOption gives the direction.
     */
    fun managed(realm: Realm, request: ThreadDBGetter, sortBy: String, sortOption: Sort): Flowable<RealmResults<ThreadDB>>

    fun save(request: ThreadDBGetter, jsonArray: JSONArray): Completable

    fun deleteAll(request: ThreadDBGetter): Completable
}
