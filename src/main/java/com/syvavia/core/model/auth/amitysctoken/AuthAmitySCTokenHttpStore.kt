package com.syvavia.core.model.auth.amitysctoken

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Asks the app server for a chat SDK token of the signed-in user (the OkHttp client adds the
 * user's access token); answers {"token": ...}.
 */
interface AuthAmitySCTokenHttpStore {
    @FormUrlEncoded
    @POST
    fun requestToken(
        @Url endpoint: String,
        @Field("deviceId") deviceID: String,
        @Field("deviceType") deviceType: String,
        @Field("appId") appId: String,
        @Field("deviceVersion") deviceVersion: String,
        @Field("deviceModel") deviceModel: String
    ): Single<JsonObject>
}
