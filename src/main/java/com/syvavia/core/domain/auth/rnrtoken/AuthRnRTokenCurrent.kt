/*
 * Resolves the default endpoint's HTTP address, then returns the repository's current RnR token;
 * the address is not passed on, so it only gates the read, and a failure to resolve it fails the
 * Maybe.
 */
package com.syvavia.core.domain.auth.rnrtoken

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.model.auth.rnrtoken.AuthRnRToken
import io.reactivex.Maybe
import javax.inject.Inject

class AuthRnRTokenCurrent @Inject constructor(private val authDomain: AuthDomain, private val httpAddress: HttpAddress) {

    fun execute(cp: ClientProperties): Maybe<AuthRnRToken> =
        httpAddress.execute(cp.defaultHttpEndpoint()).flatMapMaybe {
            authDomain.rnrTokenRepository.currentRnRToken()
        }
}
