/*
 * Opens the socket connection only when it makes sense. It first looks up, together, whether the
 * user is authenticated and what the current connection state is. Only when both allow it does it
 * take the repository's connection lock, fetch the socket address and a fresh access token
 * together, and call connect. Otherwise it completes without doing anything. All work is
 * subscribed on the IO scheduler.
 */
package com.syvavia.core.domain.socket.action

import com.syvavia.common.rx.zipper.PairZipper
import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthIsAuthenticated
import com.syvavia.core.domain.auth.token.AuthTokenFresh
import com.syvavia.core.domain.socket.SocketAddress
import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.service.socket.SocketConnectionState
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SocketConnect @Inject constructor(
    private val isUserAuthenticated: AuthIsAuthenticated,
    private val socketDomain: SocketDomain,
    private val authTokenFresh: AuthTokenFresh,
    private val socketAddress: SocketAddress
) {
    fun execute(clientProperties: ClientProperties) =
        userAuthenticated()
            .zipWith(currentConnectionState(), PairZipper())
            .flatMapCompletable { (userAuthenticated, connectionState) ->
                attemptToConnect(
                    userAuthenticated,
                    connectionState,
                    clientProperties
                )
            }
            .subscribeOn(Schedulers.io())

    private fun attemptToConnect(
        userAuthenticated: Boolean,
        connectionState: SocketConnectionState,
        clientProperties: ClientProperties
    ) = if (readyToConnect(userAuthenticated, connectionState)) {
        requestConnection(clientProperties)
    } else {
        Completable.complete()
    }

    /**
     * The lock comes first: the endpoint and token are requested only after lockForConnection
     * completes.
     */
    private fun requestConnection(clientProperties: ClientProperties) =
        socketDomain
            .repository
            .lockForConnection()
            .andThen(zipConnectionData(clientProperties))
            .flatMapCompletable { (endpoint, accessToken) ->
                connect(endpoint, accessToken, clientProperties)
            }

    private fun socketAddress(clientProperties: ClientProperties) =
        socketAddress.execute(defaultHttpAddress = clientProperties.defaultHttpEndpoint())

    /**
     * Single.zip subscribes to both sources, so if either the address lookup or the token refresh
     * fails, connect is never called.
     */
    private fun zipConnectionData(clientProperties: ClientProperties): Single<Pair<String, String>> =
        Single.zip(
            socketAddress(clientProperties),
            authTokenFresh.execute(clientProperties),
            PairZipper()
        )

    private fun userAuthenticated(): Single<Boolean> =
        isUserAuthenticated.execute()

    /**
     * Uses the first state the stream emits, or INACTIVE if the stream completes empty; if it
     * never emits, the whole check waits.
     */
    private fun currentConnectionState(): Single<SocketConnectionState> =
        socketDomain
            .repository
            .onStateEvent()
            .first(SocketConnectionState.INACTIVE)

    private fun connect(endpoint: String, accessToken: String, clientProperties: ClientProperties): Completable =
        socketDomain.repository.connect(endpoint, accessToken, clientProperties)

    private fun readyToConnect(
        userAuthenticated: Boolean,
        connectionState: SocketConnectionState
    ): Boolean =
        userAuthenticated && connectionState.isReadyToConnect()
}
