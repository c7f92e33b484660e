/*
 * Connects the socket and reports the outcome as a status. After SocketConnect completes, it takes
 * the first state change whose socket part is final. CONNECTED maps to SUCCESS; anything else maps
 * to FAIL, including DISCONNECTED, which is used when the stream ends first. Errors become
 * INVALID_TOKEN for an unauthenticated socket and FAIL otherwise.
 */
package com.syvavia.core.domain.socket.action

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.network.NetworkSocketNotAuthenticatedException
import com.syvavia.core.domain.socket.event.SocketOnStateChanged
import com.syvavia.core.model.connectionstate.ConnectionState
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SocketConnectWithResult @Inject constructor(
    private val socketConnect: SocketConnect,
    private val socketOnStateChanged: SocketOnStateChanged
) {

    /**
     * The wait for a final state runs even when SocketConnect skipped connecting.
     */
    fun execute(clientProperties: ClientProperties): Single<SocketReconnectionStatus> =
        socketConnect
            .execute(clientProperties)
            .andThen(socketOnStateChanged.execute())
            .filter { it.socket.isFinal() }
            .first(ConnectionState.DISCONNECTED)
            .map { asReconnectionStatus(it) }
            .onErrorReturn { convertThrowableToReconnectStatus(it) }
            .doOnSuccess { throwErrorIfAuthorizedButDisconnectedOrFailed(it) }
            .observeOn(Schedulers.io())

    private fun asReconnectionStatus(connectionState: ConnectionState) =
        when (connectionState) {
            ConnectionState.CONNECTED -> SocketReconnectionStatus.SUCCESS
            else -> SocketReconnectionStatus.FAIL
        }

    private fun convertThrowableToReconnectStatus(throwable: Throwable) =
        if (throwable is NetworkSocketNotAuthenticatedException) {
            SocketReconnectionStatus.INVALID_TOKEN
        } else {
            SocketReconnectionStatus.FAIL
        }

    /**
     * This turns FAIL back into an error, so the Single only succeeds with SUCCESS or
     * INVALID_TOKEN, which lets retryWhen in SocketReconnectOnFailure try again.
     */
    private fun throwErrorIfAuthorizedButDisconnectedOrFailed(status: SocketReconnectionStatus) {
        if (status == SocketReconnectionStatus.FAIL) {
            throw SocketNotReconnectedException()
        }
    }

    private class SocketNotReconnectedException : Exception()

}
