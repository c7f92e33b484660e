/*
 * Streams live events from the socket repository for one endpoint by passing it to the
 * repository's onLiveEvent overload, subscribed on io. It is deprecated like the unfiltered
 * variant.
 */
package com.syvavia.core.domain.network.mqtt

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.service.rxsocket.TempLiveEventData
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@Deprecated("legacy support.. please listen in a specific mqttStore method")
class NetworkMQTTOnMessageByEndpoint @Inject constructor(
    private val socketDomain: SocketDomain
) {
    /**
     * The endpoint string is forwarded unchecked, so how an empty or unknown value is handled is
     * up to the repository.
     */
    fun execute(endpoint: String): Flowable<TempLiveEventData> {
        return socketDomain.repository
            .onLiveEvent(endpoint)
            .subscribeOn(Schedulers.io())
    }
}
