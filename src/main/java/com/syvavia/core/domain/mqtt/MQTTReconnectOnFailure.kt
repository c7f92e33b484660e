/*
 * Starts an MQTT reconnect after an MQTT disconnect has been paired with a socket connection
 * event. Each pair runs one MQTTReconnectWithBackOff, and concatMap keeps the runs sequential, so
 * a new run waits for the previous one to end.
 */
package com.syvavia.core.domain.mqtt

import com.syvavia.core.domain.socket.event.SocketOnStateChanged
import com.syvavia.core.model.connectionstate.ConnectionState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

class MQTTReconnectOnFailure @Inject constructor(
    private val socketOnStateChanged: SocketOnStateChanged,
    private val mqttReconnectWithBackOff: MQTTReconnectWithBackOff,
    private val mqttOnDisconnected: MQTTOnDisconnected
) {

    fun execute(): Flowable<Boolean> {
        return shouldReconnectMQTT().concatMap {
            reconnect()
        }
    }

    private fun shouldReconnectMQTT(): Flowable<Boolean> {
        // Zip matches the n-th disconnect with the n-th socket connect, so extra disconnects queue
        // until a matching connect arrives, and the other way round.
        return Flowable.zip(
            mqttOnDisconnected.execute(),
            socketOnConnected(), BiFunction<ConnectionState, ConnectionState, Boolean> { _, _ -> true }
        )
    }

    private fun reconnect(): Flowable<Boolean> {
        return mqttReconnectWithBackOff
            .execute()
            .toFlowable()
    }

    private fun socketOnConnected(): Flowable<ConnectionState> {
        return socketOnStateChanged
            .execute()
            .filter { it.socket.isConnected() }
    }
}
