/*
 * Event carrying one MQTTState; being a data class, events with equal states compare equal.
 */
package com.syvavia.service.mqtt.event

import com.syvavia.service.mqtt.MQTTState

data class MQTTStateEvent(val state: MQTTState)
