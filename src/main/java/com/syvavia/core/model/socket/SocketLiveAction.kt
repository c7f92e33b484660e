package com.syvavia.core.model.socket

import com.syvavia.service.mqtt.MQTTAction

/**
 * A live-event action named by the endpoint string the legacy consumers listen to.
 */
class SocketLiveAction(override val endpoint: String) : MQTTAction
