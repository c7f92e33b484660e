/*
 * Creates user tokens for the apiKey and endpoint fixed at construction by delegating to
 * CreateAmityTokenUseCase, then converts the result with toRx2 into an RxJava 2 Single, unlike the
 * RxJava 3 types used elsewhere.
 */
package com.elvivik.socialcloud.sdk.api.core.token

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.domain.token.CreateAmityTokenUseCase
import com.elvivik.socialcloud.sdk.model.core.session.AmityUserToken

import io.reactivex.Single

import java.net.URISyntaxException

class AmityUserTokenManager internal constructor(
    private val apiKey: String,
    private val endpoint: AmityEndpoint
) {

    /**
     * Declares URISyntaxException so that Java callers must handle it.
     */
    @Throws(URISyntaxException::class)
    fun createUserToken(userId: String, displayName: String? = null, secureToken: String? = null): Single<AmityUserToken> {
        return CreateAmityTokenUseCase()
            .execute(endpoint, apiKey = apiKey, userId = userId, displayName = displayName, secureToken = secureToken)
            .toRx2()
    }

    private fun refreshToken() {

    }

    private fun revokeToken() {

    }
}
