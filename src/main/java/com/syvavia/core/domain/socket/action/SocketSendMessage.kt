/*
 * Sends an RPC message to the given endpoint through the socket repository, subscribing on the IO
 * scheduler, and returns the repository's callback result. The class is marked deprecated for
 * legacy support.
 */
package com.syvavia.core.domain.socket.action

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.service.rxsocket.RxRpcCallback
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@Deprecated(message = "legacy support")
class SocketSendMessage @Inject constructor(private val domain: SocketDomain) {

    fun execute(endpoint: String, params: Array<Any>, isLegacy: Boolean): Single<RxRpcCallback.Result> =
        domain
            .repository
            .send(endpoint, params, isLegacy)
            .subscribeOn(Schedulers.io())
}
