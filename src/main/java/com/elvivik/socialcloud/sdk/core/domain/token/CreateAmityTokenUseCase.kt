/*
 * Requests a user token for an endpoint and API key by passing every argument unchanged to a new
 * TokenRepository and returning its Single.
 */
package com.elvivik.socialcloud.sdk.core.domain.token

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.data.auth.TokenRepository
import com.elvivik.socialcloud.sdk.model.core.session.AmityUserToken
import io.reactivex.rxjava3.core.Single
import java.net.URISyntaxException

class CreateAmityTokenUseCase {

    @Throws(URISyntaxException::class)
    fun execute(
        endpoint: AmityEndpoint,
        apiKey: String,
        userId: String,
        displayName: String? = null,
        secureToken: String? = null
    ): Single<AmityUserToken> {
        return TokenRepository().createToken(endpoint, apiKey, userId, displayName, secureToken)
    }
}
