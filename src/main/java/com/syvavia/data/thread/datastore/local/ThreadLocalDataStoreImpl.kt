package com.syvavia.data.thread.datastore.local

import com.syvavia.App.RealmLogger
import com.syvavia.Models.Thread
import com.syvavia.Models.ThreadDB
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.ThreadDBGetter
import com.syvavia.realm.ThreadDBSingleGetter
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import org.json.JSONArray
import org.json.JSONObject

class ThreadLocalDataStoreImpl : ThreadLocalDataStore {

    override fun single(request: ThreadDBSingleGetter): Single<ThreadDB> {
        return Single.fromCallable { request.get() }
    }

    override fun single(request: ThreadDBGetter): Single<List<ThreadDB>> {
        return Single.fromCallable { request.get() }
    }

    /**
     * The query runs on the realm passed in, so the results stay bound to that realm's thread.
     * sortBy names the field to order by.
     */
    override fun managed(realm: Realm, request: ThreadDBGetter, sortBy: String, sortOption: Sort): Flowable<RealmResults<ThreadDB>> {
        return request.applyCommandsToRealmQuery(realm)
                .sort(sortBy, sortOption)
                .findAll()
                .asFlowable()
    }

    override fun getById(id: String): Flowable<RealmResults<ThreadDB>> {
        return Flowable.empty()
    }

    override fun save(json: JSONObject): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            Thread.createOrUpdate(realm, json).db
        }
    }

    /**
     * This loops over indices 0 to length minus 1, so an empty array writes nothing. optJSONObject
     * gives null for an entry that is not an object.
     */
    override fun save(request: ThreadDBGetter, jsonArray: JSONArray): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            val length = jsonArray.length()
            for (i in 0 until length) {
                Thread.createOrUpdate(realm, jsonArray.optJSONObject(i))
            }
        }
    }

    /**
     * This removes every row that the getter's query matches. Completion is signalled once the
     * transaction has committed, and an error is signalled if it fails.
     */
    override fun deleteAll(request: ThreadDBGetter): Completable {
        return Completable.create { emitter ->
            val asyncRealm = Realm.getInstance(RealmLogger.getConfig())
            asyncRealm.executeTransactionAsync({ realm ->
                request.applyCommandsToRealmQuery(realm)
                        .findAll()
                        .deleteAllFromRealm()
            }, {
                asyncRealm.close()
                emitter.onComplete()
            }, { error ->
                asyncRealm.close()
                emitter.onError(error)
            })
        }
    }
}
