/*
 * Remote component lookup by id whose empty source makes the Single fail with
 * NoSuchElementException.
 */
package com.syvavia.card.data.datastore.remote

import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONObject

class ComponentRemoteDataStoreImpl : ComponentRemoteDataStore {
    override fun getById(id: String): Single<JSONObject> {
        return Single.fromPublisher<JSONObject>(Flowable.empty<JSONObject>())
    }
}
