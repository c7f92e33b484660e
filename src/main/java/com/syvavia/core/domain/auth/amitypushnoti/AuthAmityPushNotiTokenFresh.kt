/*
 * Gets a fresh Amity push-notification token by first resolving the default HTTP endpoint.
 */
package com.syvavia.core.domain.auth.amitypushnoti

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.model.auth.amitypushnotitoken.AuthAmityPushNotiToken

import io.reactivex.Single

import javax.inject.Inject

class AuthAmityPushNotiTokenFresh @Inject constructor(
        private val authDomain: AuthDomain,
        private val httpAddress: HttpAddress
) {

    /**
     * The emitted endpoint value goes to freshAmityPushNotiToken along with the same
     * ClientProperties. Nothing runs until subscription, and an error from either step becomes the
     * Single's error.
     */
    fun execute(cp: ClientProperties): Single<AuthAmityPushNotiToken> = httpAddress
            .execute(cp.defaultHttpEndpoint())
            .flatMap { authDomain
                    .amityPushNotiTokenRepository
                    .freshAmityPushNotiToken(cp, it)
            }

}
