/*
 * Resolves the default HTTP endpoint from the client properties, then asks the token repository
 * for a fresh access token string through it; no scheduler is set here, so it runs where
 * subscribed.
 */
package com.syvavia.core.domain.auth.token

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import io.reactivex.Single
import javax.inject.Inject

class AuthTokenFresh @Inject constructor(
    private val httpAddress: HttpAddress, private val authDomain: AuthDomain
) {
    fun execute(clientProperties: ClientProperties): Single<String> {

        return httpAddress.execute(clientProperties.defaultHttpEndpoint())
            .flatMap { http -> authDomain.tokenRepository.freshAccessToken(clientProperties, http) }
    }
}
