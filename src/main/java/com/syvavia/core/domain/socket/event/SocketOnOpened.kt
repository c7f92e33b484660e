/*
 * Passes the repository's opened-state stream through unchanged, subscribed on the io scheduler.
 */
package com.syvavia.core.domain.socket.event

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.service.socket.SocketConnectionState
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SocketOnOpened @Inject constructor(private val domain: SocketDomain){

    fun execute():Flowable<SocketConnectionState> {
        // A new Flowable is built on each call, so nothing is cached between subscribers.
        return domain.repository.onOpened()
                .subscribeOn(Schedulers.io())
    }
}
