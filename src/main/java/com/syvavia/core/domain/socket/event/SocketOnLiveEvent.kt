/*
 * Exposes the repository's live event stream through the no-argument overload of onLiveEvent. It
 * is subscribed on the io scheduler.
 */
package com.syvavia.core.domain.socket.event

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.service.rxsocket.TempLiveEventData
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * SocketOnLiveEventByEndpoint is the shown variant that passes an endpoint string to the
 * repository.
 */
@Deprecated("legacy support.. use SocketOnLiveEventByEndpointUC instead with custom endpoint")
class SocketOnLiveEvent @Inject constructor(private val domain: SocketDomain) {

    fun execute(): Flowable<TempLiveEventData> {
        return domain.repository.onLiveEvent()
            .subscribeOn(Schedulers.io())
    }
}
