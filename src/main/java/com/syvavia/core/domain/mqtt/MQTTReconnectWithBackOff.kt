/*
 * Calls NetworkMQTTReconnect and then watches MQTTOnFinalStates until a DISCONNECTED final state
 * coincides with a connected socket. That success is then turned into an error, so that retryWhen
 * repeats the whole attempt through ResettableBackoff.
 */
package com.syvavia.core.domain.mqtt

import com.syvavia.common.util.util.ResettableBackoff
import com.syvavia.core.domain.network.mqtt.NetworkMQTTReconnect
import com.syvavia.core.domain.socket.event.SocketOnStateChanged
import com.syvavia.core.model.connectionstate.ConnectionState

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class MQTTReconnectWithBackOff @Inject constructor(
    private val socketOnStateChanged: SocketOnStateChanged,
    private val mqttReconnect: NetworkMQTTReconnect,
    private val mqttOnFinalStates: MQTTOnFinalStates
) {

    /**
     * A single instance is shared by every execute() chain on this object, so a reset in one chain
     * changes the state that the others retry with.
     */
    private val resettableBackoff = ResettableBackoff.Builder()
        .firstDelay(1000)
        .maxDelay(8000)
        .jitter(200)
        .build()

    fun execute(): Single<Boolean> {
        return mqttReconnect.execute()
            .andThen(mqttOnFinalStates.execute())
            .map(resetBackOffIfMQTTConnected())
            .filter(onlyMQTTIsDisconnected())
            .flatMap {
                socketIsConnected()
            }
            .first(false)
            // Always fails so that retryWhen schedules the next attempt with backoff
            .doOnSuccess {
                throwReconnectedException()
            }
            .retryWhen(resettableBackoff.asFunction())
            .observeOn(Schedulers.io())
    }

    private fun throwReconnectedException() {
        throw MQTTNotReconnectedException()
    }

    /**
     * Runs on every final state before filtering. A connected MQTT state resets the backoff but is
     * then dropped, and it does not end the attempt.
     */
    private fun resetBackOffIfMQTTConnected(): Function<ConnectionState, ConnectionState> {
        return Function {
            if (it.socket.isConnected()) {
                resettableBackoff.reset()
            }
            it
        }
    }

    /**
     * Emits only true values, so it stays silent while the socket is disconnected.
     */
    private fun socketIsConnected() = socketOnStateChanged
        .execute()
        .map { it.socket.isConnected() }
        .filter { it }

    private fun onlyMQTTIsDisconnected(): Predicate<ConnectionState> = Predicate { it == ConnectionState.DISCONNECTED }

    private class MQTTNotReconnectedException : Exception()
}
