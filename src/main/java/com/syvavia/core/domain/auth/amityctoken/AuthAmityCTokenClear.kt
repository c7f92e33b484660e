/*
 * Clears the stored AmityC token only after the client's default HTTP endpoint has been resolved
 * through HttpAddress; the resolved value itself is ignored, and if that step fails, no clear
 * happens.
 */
package com.syvavia.core.domain.auth.amityctoken

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress

import io.reactivex.Completable

import javax.inject.Inject

class AuthAmityCTokenClear @Inject constructor(
    private val authDomain: AuthDomain,
    private val httpAddress: HttpAddress
) {

    fun execute(cp: ClientProperties): Completable {
        return httpAddress.execute(cp.defaultHttpEndpoint())
            .flatMapCompletable { authDomain.amityCTokenRepository.clear() }
    }
}
