package com.syvavia.ekosdk.internal.api

import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST

/**
 * The push-notification endpoints: registering this device's push token for the logged-in user,
 * removing the device, and the user's notification settings.
 */
interface EkoNotificationApi {

    /** Body: {"deviceId", "platform": "android", "token", "userId"}. */
    @POST("api/v1/notification")
    fun registerDevice(@Body body: JsonObject): Completable

    /** Body: {"deviceId"} removes the device for every user, {"deviceId", "userId"} for one user. */
    @HTTP(method = "DELETE", path = "api/v1/notification", hasBody = true)
    fun unregisterDevice(@Body body: JsonObject): Completable

    @GET("api/v3/notification/setting")
    fun getUserSettings(): Single<JsonObject>

    /** Body: {"level": "user", "isPushNotifiable", "notifiableEvents": [...]}. */
    @POST("api/v3/notification/setting")
    fun updateUserSettings(@Body body: JsonObject): Completable
}
