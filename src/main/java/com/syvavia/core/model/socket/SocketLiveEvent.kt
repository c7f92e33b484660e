/*
 * Thin facade over MQTTManager for the socket layer. connect builds the service-level
 * configuration from the core configuration, the secondary token and the IDs. The other methods
 * forward subscription, connection and event-stream calls unchanged. Message events can be read
 * all at once or limited to one endpoint, and state events are exposed as an Observable.
 */
package com.syvavia.core.model.socket

import com.syvavia.core.model.network.NetworkSecondaryToken
import com.syvavia.core.service.mqtt.MQTTConfiguration
import com.syvavia.service.mqtt.MQTTAction
import com.syvavia.service.mqtt.MQTTAuthNetwork
import com.syvavia.service.mqtt.MQTTManager
import com.syvavia.service.mqtt.event.MQTTMessageEvent
import com.syvavia.service.mqtt.event.MQTTStateEvent

import io.reactivex.Completable
import io.reactivex.Observable

class SocketLiveEvent(private val mqttManager: MQTTManager) {

    fun onLiveEvent(endpoint: MQTTAction): Observable<MQTTMessageEvent> {
        // Wraps the single action in a list so the manager's multi-endpoint filter can be reused.
        return mqttManager.onMessageEvent(listOf(endpoint))
    }

    fun connect(configuration: MQTTConfiguration, secondaryToken: NetworkSecondaryToken, userId: String, networkId: String, networks: List<MQTTAuthNetwork>): Completable {
        return mqttManager.connect(mqttConfiguration(configuration, secondaryToken, userId, networkId, networks))
    }

    fun onLiveEvent(): Observable<MQTTMessageEvent> {
        return mqttManager.onMessageEvent()
    }

    fun onStateEvent(): Observable<MQTTStateEvent> {
        return mqttManager.onStateEvent().toObservable()
    }

    /**
     * Returns nothing, unlike connect, reconnect and disconnect, which return Completables.
     */
    fun subscribe(topic: Array<String>, qos: Int) {
        mqttManager.subscribe(topic, qos)
    }

    fun unsubscribe(topic: Array<String>) {
        mqttManager.unsubscribe(topic)
    }

    fun reconnect(): Completable {
        return mqttManager.reconnect()
    }

    fun disconnect(): Completable {
        return mqttManager.disconnect()
    }

    private fun mqttConfiguration(configuration: MQTTConfiguration, secondaryToken: NetworkSecondaryToken, userId: String, networkId: String, networks: List<MQTTAuthNetwork>): com.syvavia.service.mqtt.MQTTConfiguration {
        // The arguments are positional, so their order must match the service constructor: broker
        // URL, server ID, token, client ID, user, network, then networks.
        return com.syvavia.service.mqtt.MQTTConfiguration(configuration.brokerUrl, configuration.serverId, secondaryToken.token, configuration.clientId, userId, networkId, networks)
    }
}
