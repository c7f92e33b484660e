/*
 * Turns the device registration from TokenRemoteDataStore into an AmityUserToken that holds only
 * the access token.
 */
package com.elvivik.socialcloud.sdk.core.data.auth

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.model.core.session.AmityUserToken

import io.reactivex.rxjava3.core.Single

internal class TokenRepository {
    fun createToken(
        endpoint: AmityEndpoint,
        apiKey: String,
        userId: String,
        displayName: String? = null,
        secureToken: String? = null
    ): Single<AmityUserToken> {
        return TokenRemoteDataStore().createToken(endpoint, apiKey, userId, displayName, secureToken)
            .map {
                // A null accessToken in the response becomes an empty string instead of failing
                // the Single.
                AmityUserToken(
                    accessToken = it.accessToken ?: ""
                )
            }
    }

    private fun refreshToken() {
        //no-op
    }

    private fun revokeToken() {
        //no-op
    }

}
