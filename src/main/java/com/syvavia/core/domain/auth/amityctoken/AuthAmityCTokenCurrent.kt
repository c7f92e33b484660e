/*
 * Looks up the currently stored AmityC token after resolving the client's default HTTP endpoint;
 * the result is empty when the repository emits nothing, and an error from the address step
 * reaches the caller without the repository being queried.
 */
package com.syvavia.core.domain.auth.amityctoken

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.model.auth.amityctoken.AuthAmityCToken

import io.reactivex.Maybe

import javax.inject.Inject

class AuthAmityCTokenCurrent @Inject constructor(
    private val authDomain: AuthDomain,
    private val httpAddress: HttpAddress
) {


    fun execute(cp: ClientProperties): Maybe<AuthAmityCToken> {
        return httpAddress.execute(cp.defaultHttpEndpoint())
            .flatMapMaybe {
                authDomain.amityCTokenRepository.currentAmityCToken()
            }
    }
}
