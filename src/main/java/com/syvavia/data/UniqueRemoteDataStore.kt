package com.syvavia.data

import io.reactivex.Single
import org.json.JSONObject

/**
 * Fetches one item by id from the app server, as JSON.
 */
interface UniqueRemoteDataStore {

    fun getById(id: String): Single<JSONObject>
}
