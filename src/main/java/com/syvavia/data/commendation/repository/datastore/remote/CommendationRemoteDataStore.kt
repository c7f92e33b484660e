/*
 * Declares the raw commendation answers of the server. The status comes as a plain string, and the
 * points come as a JSON array.
 */
package com.syvavia.data.commendation.repository.datastore.remote

import io.reactivex.Flowable
import org.json.JSONArray

/**
 * Commendation calls of the app server.
 */
interface CommendationRemoteDataStore {

    fun getCommendationStatus(userId: String): Flowable<String>

    /**
     * CommendationPointsDataMapper.map turns this array into point entries and skips any item that
     * is not an object.
     */
    fun getCommendationPoints(userId: String): Flowable<JSONArray>
}
