/*
 * Streams live event data for an endpoint chosen by the caller. The endpoint goes straight to the
 * repository, and the stream is subscribed on the io scheduler.
 */
package com.syvavia.core.domain.socket.event

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.service.rxsocket.TempLiveEventData
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SocketOnLiveEventByEndpoint @Inject constructor(private val domain: SocketDomain) {

    /**
     * The endpoint is not checked here, so any string, even an empty one, is forwarded as given.
     */
    fun execute(endpoint: String): Flowable<TempLiveEventData> {
        return domain.repository.onLiveEvent(endpoint)
            .subscribeOn(Schedulers.io())
    }
}
