/*
 * Signs in with a Google ID token and then connects the socket, subscribing the whole chain on the
 * IO scheduler. The sign-in uses the HTTP address resolved for the default endpoint, and an error
 * resolving it or signing in ends the Completable without connecting.
 */
package com.syvavia.core.domain.auth.signin

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.domain.socket.action.SocketConnect
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AuthSignInWithGoogle @Inject constructor(
    private val authDomain: AuthDomain,
    private val socketConnect: SocketConnect,
    private val httpAddress: HttpAddress
) {

    fun execute(
        googleIdToken: String,
        networkId: String?,
        isMultipleNetwork: Boolean,
        cp: ClientProperties
    ): Completable {
        // True routes through the multiple-network repository call with networkId, which may be
        // null; false drops networkId entirely. Either way the same socket connect follows.
        return if (isMultipleNetwork) {
            httpAddress.execute(cp.defaultHttpEndpoint())
                .flatMapCompletable { http ->
                    authDomain.tokenRepository.signInWithGoogleMultipleNetwork(
                        googleIdToken,
                        networkId,
                        cp,
                        http
                    )
                }.andThen(socketConnect.execute(cp)).subscribeOn(Schedulers.io())
        } else {
            httpAddress.execute(cp.defaultHttpEndpoint())
                .flatMapCompletable { http ->
                    authDomain.tokenRepository.signInWithGoogle(
                        googleIdToken,
                        cp,
                        http
                    )
                }.andThen(socketConnect.execute(cp)).subscribeOn(Schedulers.io())
        }
    }
}
