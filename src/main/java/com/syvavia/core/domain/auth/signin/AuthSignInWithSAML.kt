/*
 * Signs in with a SAML code through the token repository, passing the client properties and the
 * resolved HTTP address, then opens the socket. The socket step starts only once sign-in
 * completes, and the chain is subscribed on the IO scheduler.
 */
package com.syvavia.core.domain.auth.signin

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.domain.socket.action.SocketConnect
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AuthSignInWithSAML @Inject constructor(private val authDomain: AuthDomain, private val socketConnect: SocketConnect, private val httpAddress: HttpAddress) {

    fun execute(code: String, cp: ClientProperties): Completable =
        httpAddress.execute(cp.defaultHttpEndpoint()).flatMapCompletable { http ->
            authDomain.tokenRepository.signInWithSAML(code, cp, http)
        }
        .andThen(socketConnect.execute(cp)).subscribeOn(Schedulers.io())
}
