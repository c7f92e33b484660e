/*
 * Emits the current Amity SC token as a Maybe, once the default HTTP endpoint has been resolved.
 */
package com.syvavia.core.domain.auth.amitysctoken

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCToken

import io.reactivex.Maybe

import javax.inject.Inject

class AuthAmitySCTokenCurrent @Inject constructor(
        private val authDomain: AuthDomain,
        private val httpAddress: HttpAddress
) {

    /**
     * The endpoint value is unused. A resolution error fails the Maybe before
     * currentAmitySCToken() is reached, and an empty repository result completes it without a
     * value.
     */
    fun execute(cp: ClientProperties): Maybe<AuthAmitySCToken> = httpAddress
            .execute(cp.defaultHttpEndpoint())
            .flatMapMaybe { authDomain
                    .amitySCTokenRepository
                    .currentAmitySCToken()
            }

}
