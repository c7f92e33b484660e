package com.syvavia.service.mqtt

/**
 * When an MQTT error happened; problem is the text reported with it.
 */
enum class MQTTError(val problem: String) {
    WHILE_TRYING_TO_CONNECT("while_trying_to_connect"),
    WHILE_CONNECTING("while_connecting"),
    WHILE_DISCONNECTING("while_disconnecting")
}
