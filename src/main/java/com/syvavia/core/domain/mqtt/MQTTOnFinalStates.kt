/*
 * Passes on only MQTT states whose isFinal() is true, filtering before mapping to ConnectionState,
 * and subscribes on io. MQTTReconnectWithBackOff reads this stream after each reconnect call to
 * learn the outcome.
 */
package com.syvavia.core.domain.mqtt

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.model.connectionstate.ConnectionState

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class MQTTOnFinalStates @Inject constructor(private val domain: SocketDomain) {

    fun execute(): Flowable<ConnectionState> =
        domain
            .repository
            .onMQTTStateChanged()
            .filter { it.isFinal() }
            .map { ConnectionState.fromSocketState(it) }
            .subscribeOn(Schedulers.io())
}
