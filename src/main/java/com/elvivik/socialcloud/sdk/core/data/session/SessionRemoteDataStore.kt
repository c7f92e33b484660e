/*
 * Builds the device registration request and sends it to the v3 or v4 session endpoint, and checks
 * an access token. All of these calls go through SessionApi, obtained from the shared HTTP client.
 */
package com.elvivik.socialcloud.sdk.core.data.session

import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceDto
import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceRequest

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class SessionRemoteDataStore {

    fun registerDevice(
        apiKey: String,
        userId: String,
        displayName: String?,
        deviceId: String,
        authToken: String?,
        isLegacyVersion: Boolean
    ): Single<RegisterDeviceDto> {
        // Creating the request inside fromCallable delays it until subscription, so each
        // subscriber builds its own request and triggers its own network call.
        return Single.fromCallable {
            RegisterDeviceRequest(userId, displayName, deviceId, authToken)
        }
            .flatMap { request ->
                if (isLegacyVersion) {
                    // When isLegacyVersion is true, the request goes to the v3 path; when it is
                    // false, it goes to v4.
                    AmityHttpClient.get(SessionApi::class)
                        .registerDeviceLegacy(
                            apiKey = apiKey,
                            request = request
                        )
                } else {
                    AmityHttpClient.get(SessionApi::class)
                        .registerDevice(
                            apiKey = apiKey,
                            request = request
                        )

                }
            }
    }

    fun verifyAccessToken(apiKey: String): Completable {
        return AmityHttpClient.get(SessionApi::class).verifyAccessToken(apiKey)
    }

}
