/*
 * Sends commendation requests for a user over RxEkoStream and casts the first result to the
 * expected type, exposing each one as a Flowable subscribed on the io scheduler.
 */
package com.syvavia.data.commendation.repository.datastore.remote

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CommendationRequestAction
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray

class CommendationRemoteDataStoreImpl : CommendationRemoteDataStore {
    override fun getCommendationStatus(userId: String): Flowable<String> {
        // result1 must hold a String; any other type throws ClassCastException and fails the
        // stream.
        return RxEkoStream.send(CommendationRequestAction.GET_STATUS, userId)
                .map { response -> response.result1.get() as String}
                .toFlowable()
                .subscribeOn(Schedulers.io())
    }

    override fun getCommendationPoints(userId: String): Flowable<JSONArray> {
        // Same pattern, but result1 must be a JSONArray.
        return RxEkoStream.send(CommendationRequestAction.GET_SCORE_FOR_USER, userId)
                .map { response -> response.result1.get() as JSONArray }
                .toFlowable()
                .subscribeOn(Schedulers.io())
    }
}
