/*
 * Resolves the default endpoint's HTTP address and hands it, with the given access token, to the
 * repository to obtain a fresh RnR token; a failed lookup fails the Single before any request.
 */
package com.syvavia.core.domain.auth.rnrtoken

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.model.auth.rnrtoken.AuthRnRToken
import io.reactivex.Single
import javax.inject.Inject

class AuthRnRTokenFresh @Inject constructor(private val authDomain: AuthDomain, private val httpAddress: HttpAddress) {

    fun execute(ekoAccessToken: String, cp: ClientProperties): Single<AuthRnRToken> = httpAddress.execute(cp.defaultHttpEndpoint()).flatMap {
        authDomain.rnrTokenRepository.freshRnRToken(ekoAccessToken, it)
    }
}
