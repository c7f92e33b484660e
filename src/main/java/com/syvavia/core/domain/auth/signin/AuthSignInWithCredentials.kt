/*
 * Signs in with username, password and domain, then opens the socket connection, with both steps
 * subscribed on the IO scheduler. The flag picks which token repository call is made, and the
 * socket connect follows only a completed sign-in.
 */
package com.syvavia.core.domain.auth.signin

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.domain.socket.action.SocketConnect
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AuthSignInWithCredentials @Inject constructor(
    private val authDomain: AuthDomain,
    private val socketConnect: SocketConnect,
    private val httpAddress: HttpAddress
) {

    fun execute(username: String, password: String, networkId: String?, isMultipleNetwork:Boolean, domain: String, cp: ClientProperties): Completable {
        // Only the multiple-network branch sends networkId, so it is ignored when the flag is
        // false; socketConnect.execute(cp) is called while the chain is built, but its Completable
        // is subscribed only after sign-in.
        return  if(isMultipleNetwork) {
            httpAddress.execute(cp.defaultHttpEndpoint()).flatMapCompletable { http ->
                authDomain.tokenRepository.signInWithCredentialsMultipleNetwork(
                    username,
                    password,
                    networkId,
                    domain,
                    cp,
                    http
                )
            }.andThen(socketConnect.execute(cp)).subscribeOn(Schedulers.io())
        } else {
            httpAddress.execute(cp.defaultHttpEndpoint()).flatMapCompletable { http ->
                authDomain.tokenRepository.signInWithCredentials(
                    username,
                    password,
                    domain,
                    cp,
                    http
                )
            }.andThen(socketConnect.execute(cp)).subscribeOn(Schedulers.io())
        }
    }
}
