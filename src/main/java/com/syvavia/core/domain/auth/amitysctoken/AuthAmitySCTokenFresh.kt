/*
 * Gets a fresh Amity SC token by resolving the default HTTP endpoint first.
 */
package com.syvavia.core.domain.auth.amitysctoken

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCToken

import io.reactivex.Single

import javax.inject.Inject

class AuthAmitySCTokenFresh @Inject constructor(
        private val authDomain: AuthDomain,
        private val httpAddress: HttpAddress
) {

    /**
     * The resolved value and cp both go to freshAmitySCToken. The repository call starts only
     * after resolution succeeds, and a failure in either step becomes the Single's error.
     */
    fun execute(cp: ClientProperties): Single<AuthAmitySCToken> = httpAddress
            .execute(cp.defaultHttpEndpoint())
            .flatMap { authDomain
                    .amitySCTokenRepository
                    .freshAmitySCToken(cp, it)
            }

}
