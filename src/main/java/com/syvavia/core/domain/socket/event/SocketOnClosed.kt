/*
 * Reports socket disconnection as one stream by merging the repository's close events with its
 * failure events, the latter mapped to DISCONNECTED.
 */
package com.syvavia.core.domain.socket.event

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.service.socket.SocketConnectionState
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SocketOnClosed @Inject constructor(private val domain: SocketDomain) {

    fun execute(): Flowable<SocketConnectionState> {
        // Each failure is turned into DISCONNECTED, so subscribers see a failure as a close. Both
        // sources are subscribed on the io scheduler.
        return Flowable.merge(
            domain.repository.onClosed(),
            domain.repository.onFailure()
                .map { SocketConnectionState.DISCONNECTED }
        ).subscribeOn(Schedulers.io())
    }
}
