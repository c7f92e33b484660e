/*
 * Passes the repository's connecting-state stream through unchanged. Subscription and upstream
 * work are moved onto the io scheduler.
 */
package com.syvavia.core.domain.socket.event

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.service.socket.SocketConnectionState
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SocketOnConnecting @Inject constructor(
    private val domain: SocketDomain
){

    fun execute(): Flowable<SocketConnectionState> {
        // A new Flowable is built on each call, so subscriptions do not share state here.
        return domain.repository.onConnecting()
            .subscribeOn(Schedulers.io())
    }
}
