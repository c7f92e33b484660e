/*
 * Fetches a fresh access token as a String by resolving the default HTTP endpoint first.
 */
package com.syvavia.core.domain.auth.multitoken

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress

import io.reactivex.Single

import javax.inject.Inject

class AuthTokenMultiFresh @Inject constructor(
    private val httpAddress: HttpAddress,
    private val authDomain: AuthDomain
) {
    /**
     * The emitted endpoint value is passed with clientProperties to freshAccessToken. A failed
     * resolution ends the Single before the repository is called.
     */
    fun execute(clientProperties: ClientProperties): Single<String> {
        return httpAddress.execute(clientProperties.defaultHttpEndpoint())
            .flatMap { authDomain.tokenMultiRepository.freshAccessToken(clientProperties, it) }
    }
}
