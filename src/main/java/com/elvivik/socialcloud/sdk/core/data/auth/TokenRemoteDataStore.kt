/*
 * Registers a device for a user with the endpoint's token API and returns the registration DTO.
 * The RxJava 3 call is bridged to RxJava 2 so that the RetryWhen builder can resubscribe to it,
 * then bridged back. Any error except a global ban is retried, up to 3 times. Waits start at 1 s,
 * grow by a factor of 1.5 and are capped at 10 s, giving 1, 1.5 and 2.25 s.
 */
package com.elvivik.socialcloud.sdk.core.data.auth

import co.elvivik.rxbridge.toRx2
import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceDto
import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceRequest
import com.github.davidmoten.rx2.RetryWhen

import io.reactivex.functions.Predicate
import io.reactivex.rxjava3.core.Single

import java.util.UUID
import java.util.concurrent.TimeUnit

internal class TokenRemoteDataStore {
    fun createToken(
        endpoint: AmityEndpoint,
        apiKey: String,
        userId: String,
        displayName: String? = null,
        secureToken: String? = null
    ): Single<RegisterDeviceDto> {
        // A new random UUID is made on each createToken call, and every retry resends this same
        // request object.
        val deviceRegistration =
            RegisterDeviceRequest.create(
                userId,
                displayName,
                UUID.randomUUID().toString(),
                secureToken
            )
        // Retries with exponential backoff unless the user is globally banned
        return TokenApi.token(endpoint).registerDevice(
            apiKey,
            deviceRegistration
        )
            .toRx2()
            .retryWhen(
                RetryWhen.retryIf(Predicate<Throwable> { error -> AmityError.from(error) != AmityError.USER_IS_GLOBAL_BANNED })
                    .maxRetries(3)
                    .exponentialBackoff(1, 10, TimeUnit.SECONDS, 1.5)
                    .build()
            )
            .toRx3()
    }
}
