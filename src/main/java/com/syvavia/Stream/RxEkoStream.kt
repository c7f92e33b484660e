package com.syvavia.Stream

import com.syvavia.Stream.requests.RPCAction
import com.syvavia.core.service.rxsocket.LegacyBackendException
import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.exception.BackendException
import com.syvavia.service.socket.model.RxSocketAction
import com.syvavia.service.socket.model.SocketMessageRequest
import io.reactivex.Single

/**
 * The legacy RPC of the app server: sends action with its positional parameters over the app
 * socket and gives the server's result. A server error fails the Single with a RuntimeException
 * carrying the server's message, whose cause carries the error body (JSON) and has the LegacyBackendException
 * the server described as its cause.
 */
object RxEkoStream {

    @JvmStatic
    fun send(action: RPCAction, vararg params: Any?): Single<RxRpcCallback.Result> =
        Single.defer {
            RxSocketProvider.getManager()
                .send(
                    SocketMessageRequest(RxSocketAction(action.action))
                        .params(*params)
                        .legacyParsed(true)
                )
        }
            .map { RxRpcCallback.Result(it.result()) }
            .onErrorResumeNext { error: Throwable ->
                Single.error(if (error is BackendException) legacyError(action, error) else error)
            }

    private fun legacyError(action: RPCAction, error: BackendException): RuntimeException {
        val legacy = LegacyBackendException().apply {
            ekoCode = error.ekoCode
            refData = error.refData
            ekoMessage = error.ekoMessage
        }
        // The message is the server's own text: callers compare it (e.g. a task the user may not see).
        // Below it, the error body (JSON) and then the LegacyBackendException, where the card use cases read them.
        return RuntimeException(error.ekoMessage ?: "${action.action} failed", RuntimeException(legacy.message, legacy))
    }
}
