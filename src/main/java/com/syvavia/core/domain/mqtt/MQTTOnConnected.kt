/*
 * Maps each MQTT state change from the socket repository to a ConnectionState and passes on only
 * CONNECTED ones. Subscribers get an item whenever a change maps to connected, and the
 * subscription runs on the io scheduler.
 */
package com.syvavia.core.domain.mqtt

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.model.connectionstate.ConnectionState

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class MQTTOnConnected @Inject constructor(private val domain: SocketDomain) {

    fun execute(): Flowable<ConnectionState> =
        domain
            .repository
            .onMQTTStateChanged()
            .map { ConnectionState.fromSocketState(it) }
            .filter { it == ConnectionState.CONNECTED }
            .subscribeOn(Schedulers.io())
}
