/*
 * Emits the current Amity push-notification token as a Maybe, once the default HTTP endpoint has
 * been resolved.
 */
package com.syvavia.core.domain.auth.amitypushnoti

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.model.auth.amitypushnotitoken.AuthAmityPushNotiToken

import io.reactivex.Maybe

import javax.inject.Inject

class AuthAmityPushNotiTokenCurrent @Inject constructor(
        private val authDomain: AuthDomain,
        private val httpAddress: HttpAddress
) {

    /**
     * The endpoint value is discarded, so this only orders the calls: a failed resolution errors
     * the Maybe before currentAmityPushNotiToken() is called.
     */
    fun execute(cp: ClientProperties): Maybe<AuthAmityPushNotiToken> = httpAddress
            .execute(cp.defaultHttpEndpoint())
            .flatMapMaybe { authDomain
                    .amityPushNotiTokenRepository
                    .currentAmityPushNotiToken()
            }

}
