package com.syvavia.core.domain.mqtt

import com.syvavia.service.mqtt.MQTTState

/**
 * Whether an MQTT connection attempt is over: connected, disconnected or never started.
 */
fun MQTTState.isFinal(): Boolean =
    this == MQTTState.CONNECTED || this == MQTTState.DISCONNECTED || this == MQTTState.INACTIVE
