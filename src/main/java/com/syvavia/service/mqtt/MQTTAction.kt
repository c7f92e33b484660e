package com.syvavia.service.mqtt

/**
 * A kind of live message, named by the endpoint the MQTT messages carry.
 */
interface MQTTAction {
    val endpoint: String
}
