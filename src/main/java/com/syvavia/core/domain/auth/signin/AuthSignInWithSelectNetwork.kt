/*
 * Switches the session to another network: it drops the socket, resolves the HTTP endpoint,
 * fetches a fresh access token, selects the network with that token, stores the returned token,
 * and then reconnects the socket, with each step waiting on the one before.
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

internal class AuthSignInWithSelectNetwork @Inject constructor(
  private val authDomain: AuthDomain, private val socketConnect: SocketConnect, private val httpAddress: HttpAddress,
  private val socketDomain: SocketDomain
) {

  fun execute(networkId: String, isSuspended: Boolean, cp: ClientProperties): Completable {
    // An error from any step, including this disconnect, skips the rest, so the socket is not
    // reconnected.
    return socketDomain.repository.disconnect(NetworkDisconnectionReason.USER_LOGGED_OUT)
      .flatMap { httpAddress.execute(cp.defaultHttpEndpoint()) }
      .flatMap { http -> authDomain.tokenMultiRepository.freshAccessToken(cp, http)
        .map { Pair(it, http) } }
      .flatMapCompletable { (accessToken, http) ->

        val tokenRepository = authDomain.tokenRepository

        // The token returned for the selected network replaces the stored one before the socket
        // reconnects.
        tokenRepository.selectNetwork(accessToken, networkId, isSuspended, http).flatMapCompletable {
          tokenRepository.createOrUpdate(it)
        }
      }

      .andThen(socketConnect.execute(cp))

      .subscribeOn(Schedulers.io())

  }

}
