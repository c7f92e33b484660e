/*
 * Obtains a fresh AmityC token by first resolving the client's default HTTP endpoint through
 * HttpAddress, then passing both the client properties and that resolved value to the repository;
 * the token request starts only after the address step emits, and a failure there skips the
 * request.
 */
package com.syvavia.core.domain.auth.amityctoken

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.model.auth.amityctoken.AuthAmityCToken

import io.reactivex.Single

import javax.inject.Inject

class AuthAmityCTokenFresh @Inject constructor(
    private val authDomain: AuthDomain,
    private val httpAddress: HttpAddress
) {


    fun execute(cp: ClientProperties): Single<AuthAmityCToken> {
        return httpAddress.execute(cp.defaultHttpEndpoint())
            .flatMap {
                authDomain.amityCTokenRepository.freshAmityCToken(
                    cp,
                    it
                )
            }
    }
}
