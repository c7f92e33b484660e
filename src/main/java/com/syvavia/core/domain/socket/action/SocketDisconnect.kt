/*
 * Disconnects the socket for the given reason by delegating to the repository, subscribing on the
 * IO scheduler. The Boolean result comes straight from the repository.
 */
package com.syvavia.core.domain.socket.action

import com.syvavia.core.domain.network.NetworkDisconnectionReason
import com.syvavia.core.domain.socket.SocketDomain
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SocketDisconnect @Inject constructor(private val domain: SocketDomain) {

    fun execute(disconnectionReason: NetworkDisconnectionReason): Single<Boolean> =
        domain
            .repository
            .disconnect(disconnectionReason)
            .subscribeOn(Schedulers.io())
}
