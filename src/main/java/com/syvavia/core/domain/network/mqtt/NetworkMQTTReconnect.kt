/*
 * Asks the socket repository to reconnect the MQTT channel.
 */
package com.syvavia.core.domain.network.mqtt

import com.syvavia.core.domain.socket.SocketDomain
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NetworkMQTTReconnect @Inject constructor(private val socketDomain: SocketDomain) {

    /**
     * Nothing runs until a subscription is made. The reconnect request is then issued on the io
     * scheduler.
     */
    fun execute(): Completable = socketDomain.repository.mqttReconnect().subscribeOn(Schedulers.io())
}
