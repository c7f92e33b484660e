/*
 * Forwards each MQTT message from the use case into the shared notification relay, after logging
 * it under the MQTT tag at error level.
 */
package com.syvavia.network

import com.syvavia.application.multiplenetwork.LocalNotificationNetwork
import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.core.domain.network.mqtt.NetworkMQTTOnMessage
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.Disposable
import timber.log.Timber

class NetworkMQTTOnMessageSubscription(private val onMessage: NetworkMQTTOnMessage): ApplicationSubscription {

    override fun subscription(): Disposable {
        return onMessage
                .execute()
                .subscribe({
                    Timber.tag("MQTT").e("New Message! $it")
                    // Pushes the value as is, so subscribers of networkMQTTRelay receive every
                    // message this stream emits, in order.
                    LocalNotificationNetwork.networkMQTTRelay.onNext(it)
                }, ErrorConsumer())
    }

}
