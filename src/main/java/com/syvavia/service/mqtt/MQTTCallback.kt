package com.syvavia.service.mqtt

import com.syvavia.service.mqtt.event.MQTTMessageEvent
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Paho's callback of one client: a lost connection is reported as a connection exception, each
 * arrived message as a message event.
 */
class MQTTCallback(
    private val listener: Listener,
    private val configuration: MQTTConfiguration
) : MqttCallback {

    interface Listener {
        fun onConnectionException(error: MQTTError, cause: Throwable?, configuration: MQTTConfiguration)

        fun onMessageEvent(event: MQTTMessageEvent)
    }

    override fun connectionLost(cause: Throwable?) {
        listener.onConnectionException(MQTTError.WHILE_CONNECTING, cause, configuration)
    }

    override fun messageArrived(topic: String, message: MqttMessage) {
        listener.onMessageEvent(MQTTMessageEvent(topic, String(message.payload, Charsets.UTF_8)))
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {
        // the app only subscribes; nothing is published
    }
}
