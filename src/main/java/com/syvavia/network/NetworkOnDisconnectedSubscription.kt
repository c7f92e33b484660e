package com.syvavia.network

import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.common.rx.NoAction
import com.syvavia.core.domain.network.mqtt.NetworkMQTTDisconnect
import com.syvavia.core.domain.socket.event.SocketOnClosed
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.Disposable

/**
 * When the app socket closes or fails, the MQTT connection is closed too; the next welcome message
 * connects it again.
 */
class NetworkOnDisconnectedSubscription(
    private val socketOnClosed: SocketOnClosed,
    private val mqttDisconnect: NetworkMQTTDisconnect
) : ApplicationSubscription {

    override fun subscription(): Disposable {
        return socketOnClosed
            .execute()
            .flatMapCompletable { mqttDisconnect.execute().onErrorComplete() }
            .subscribe(NoAction(), ErrorConsumer())
    }
}
