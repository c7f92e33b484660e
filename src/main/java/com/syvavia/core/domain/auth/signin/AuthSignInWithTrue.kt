/*
 * Signs in with trueIdToken and nonce: it drops the socket, resolves the HTTP endpoint, lets the
 * token repository sign in through that endpoint, and then reconnects the socket, all subscribed
 * on the io scheduler.
 */
package com.syvavia.core.domain.auth.signin

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.network.NetworkDisconnectionReason
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.domain.socket.action.SocketConnect
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

internal class AuthSignInWithTrue @Inject constructor(
    private val authDomain: AuthDomain, private val socketConnect: SocketConnect, private val httpAddress: HttpAddress,
    private val socketDomain: SocketDomain
) {

    /**
     * networkId defaults to null and goes unchanged to signInWithTrue; the socket reconnect runs
     * only after that sign-in completes without error.
     */
    fun execute(trueIdToken: String, nonce: String, networkId : String? = null, cp: ClientProperties): Completable =
        socketDomain.repository.disconnect(NetworkDisconnectionReason.USER_LOGGED_OUT)
            .flatMap { httpAddress.execute(cp.defaultHttpEndpoint()) }
            .flatMapCompletable { http ->
                authDomain.tokenRepository
                    .signInWithTrue(trueIdToken, nonce, networkId, cp, http)
            }

            .andThen(socketConnect.execute(cp))

            .subscribeOn(Schedulers.io())
}
