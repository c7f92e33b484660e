/*
 * Exposes the socket repository's unfiltered live-event stream, subscribed on the io scheduler. It
 * is deprecated in favour of listening through store-specific methods.
 */
package com.syvavia.core.domain.network.mqtt

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.service.rxsocket.TempLiveEventData
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@Deprecated("legacy support.. please listen in a specific mqttStore method")
class NetworkMQTTOnMessage @Inject constructor(
    private val socketDomain: SocketDomain
) {
    /**
     * Only subscribeOn is applied here, so callers that need events on another thread must add
     * observeOn themselves.
     */
    fun execute(): Flowable<TempLiveEventData> {
        return socketDomain.repository
            .onLiveEvent()
            .subscribeOn(Schedulers.io())
    }
}
