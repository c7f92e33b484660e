package com.elvivik.socialcloud.sdk.infra.mqtt.payload

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** One real-time event from the MQTT broker: {"eventType": "message.created", "data": {...}}. */
class MqttPayload(
    @SerializedName("eventType")
    val eventType: String = "",
    @SerializedName("data")
    val data: JsonObject? = null
)
