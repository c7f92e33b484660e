/*
 * Resolves the default endpoint's HTTP address, then clears the stored RnR token; the address goes
 * unused, and if resolving fails the token is not cleared.
 */
package com.syvavia.core.domain.auth.rnrtoken

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import io.reactivex.Completable
import javax.inject.Inject

class AuthRnRTokenClear @Inject constructor(private val authDomain: AuthDomain, private val httpAddress: HttpAddress) {

    fun execute(cp: ClientProperties): Completable = httpAddress.execute(cp.defaultHttpEndpoint()).flatMapCompletable {
        authDomain.rnrTokenRepository.clear()
    }
}
