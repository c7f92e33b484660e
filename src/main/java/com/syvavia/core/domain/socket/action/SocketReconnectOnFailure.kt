/*
 * Turns each socket failure into a reconnection attempt and emits the resulting status. concatMap
 * handles failures strictly one at a time, so a failure reported during an ongoing reconnect waits
 * until that attempt finishes.
 */
package com.syvavia.core.domain.socket.action

import com.syvavia.common.util.RxUtils
import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.network.NetworkThrowable
import com.syvavia.core.domain.socket.event.SocketOnFailure
import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject

class SocketReconnectOnFailure @Inject constructor(
    private val authDomain: AuthDomain,
    private val socketConnectWithResult: SocketConnectWithResult,
    private val socketOnFailure: SocketOnFailure
) {

    /**
     * If the backoff gives up and passes an error on, that error ends the whole Flowable, and
     * later failures are no longer handled.
     */
    fun execute(clientProperties: ClientProperties): Flowable<SocketReconnectionStatus> = socketOnFailure
        .execute()
        .concatMap { reconnect(clientProperties, it) }

    /**
     * Reconnect sequence:
     * 1. if the failure was an authentication error (401): clear the access token
     * 2. try reconnecting (socketConnectWithResult), retrying with exponential backoff
     * 3. return the status of the reconnection
     */
    private fun reconnect(
        clientProperties: ClientProperties,
        networkThrowable: NetworkThrowable
    ) =
        clearAccessTokenOnUnauthenticated(networkThrowable.errorCode)
            .andThen(socketConnectWithResult.execute(clientProperties))
            .retryWhen(RxUtils.defaultExponentialBackoff())
            .toFlowable()

    /**
     * Because reconnect's retryWhen resubscribes from this Completable, a 401 failure clears the
     * access token again on every retry. Any other code, such as 403, skips the clearing.
     */
    private fun clearAccessTokenOnUnauthenticated(errorCode: Int): Completable =
        if (errorCode == 401) {
            authDomain.tokenRepository.clearAccessToken()
        } else {
            Completable.complete()
        }
}
