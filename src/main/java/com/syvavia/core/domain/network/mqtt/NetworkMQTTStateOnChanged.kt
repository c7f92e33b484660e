/*
 * Streams MQTT connection state changes from the socket repository and converts each raw socket
 * state into a ConnectionState.
 */
package com.syvavia.core.domain.network.mqtt

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.model.connectionstate.ConnectionState
import io.reactivex.Flowable
import javax.inject.Inject

class NetworkMQTTStateOnChanged @Inject constructor(
    private val socketDomain: SocketDomain
) {
    /**
     * No scheduler is set here, unlike the live-event streams.
     */
    fun execute(): Flowable<ConnectionState> =
        socketDomain.repository
            .onMQTTStateChanged()
            .map { ConnectionState.fromSocketState(it) }
}
