/*
 * Declares the Retrofit endpoints for device sessions, each sending the API key in the X-API-Key
 * header.
 */
package com.elvivik.socialcloud.sdk.core.data.session

import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceDto
import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceRequest

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

internal interface SessionApi {

    @POST("api/v4/sessions")
    fun registerDevice(
        @Header("X-API-Key") apiKey: String,
        @Body request: RegisterDeviceRequest
    ): Single<RegisterDeviceDto>

    /**
     * Takes the same body and returns the same response as registerDevice, but on the v3 path; the
     * caller chooses between them.
     */
    @POST("api/v3/sessions")
    fun registerDeviceLegacy(
        @Header("X-API-Key") apiKey: String,
        @Body request: RegisterDeviceRequest
    ): Single<RegisterDeviceDto>

    /**
     * Signals only success or failure, with no response body.
     */
    @GET("api/v3/sessions")
    fun verifyAccessToken(
        @Header("X-API-Key") apiKey: String
    ): Completable

}
