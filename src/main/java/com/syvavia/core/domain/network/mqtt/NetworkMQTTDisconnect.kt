/*
 * Asks the socket repository to close the MQTT connection and returns that Completable, subscribed
 * on the RxJava io scheduler.
 */
package com.syvavia.core.domain.network.mqtt

import com.syvavia.core.domain.socket.SocketDomain
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NetworkMQTTDisconnect @Inject constructor(
    private val socketDomain: SocketDomain
) {
    fun execute(): Completable =
        socketDomain.repository
            .mqttDisconnect()
            .subscribeOn(Schedulers.io())
}
