/*
 * Converts raw socket state events from the repository into the ConnectionState model. The stream
 * is subscribed on the io scheduler.
 */
package com.syvavia.core.domain.socket.event

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.model.connectionstate.ConnectionState
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SocketOnStateChanged @Inject constructor(private val domain: SocketDomain) {


    fun execute(): Flowable<ConnectionState> {
        // Each emitted socket state is mapped by ConnectionState.fromSocketState before it reaches
        // subscribers.
        return domain.repository.onStateEvent()
        .map { ConnectionState.fromSocketState(it) }
            .subscribeOn(Schedulers.io())
    }

}
