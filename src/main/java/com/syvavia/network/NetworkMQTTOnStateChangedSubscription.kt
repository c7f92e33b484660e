/*
 * Logs each MQTT connection-state change under the MQTT tag at error level. Errors go to
 * ErrorConsumer, and nothing else reacts here.
 */
package com.syvavia.network

import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.core.domain.network.mqtt.NetworkMQTTStateOnChanged
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.Disposable
import timber.log.Timber

class NetworkMQTTOnStateChangedSubscription(private val onMQTTStateChanged: NetworkMQTTStateOnChanged): ApplicationSubscription {

    override fun subscription(): Disposable {
        return onMQTTStateChanged
                .execute()
                .subscribe({
                    Timber.tag("MQTT").e("State changed! $it")
                }, ErrorConsumer())
    }

}
