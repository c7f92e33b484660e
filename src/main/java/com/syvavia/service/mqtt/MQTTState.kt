/*
 * The MQTT connection states, from inactive to disconnected, that each MQTTStateEvent carries.
 */
package com.syvavia.service.mqtt

enum class MQTTState {
    INACTIVE,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
