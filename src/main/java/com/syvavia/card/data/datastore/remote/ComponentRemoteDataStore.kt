package com.syvavia.card.data.datastore.remote

import io.reactivex.Single
import org.json.JSONObject

/** Card components on the app server. */
interface ComponentRemoteDataStore {
    fun getById(id: String): Single<JSONObject>
}
