/*
 * Retrofit interface with one GET that fetches a single live video stream by its id and returns
 * the raw JSON object.
 */
package com.syvavia.ekosdk.internal.api

import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** The live video stream endpoints. */
interface EkoStreamApi {

    @GET("api/v3/video-streaming/{streamId}")
    fun getStream(@Path("streamId") streamId: String): Single<JsonObject>
}
