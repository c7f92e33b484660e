package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.JsonObject
import kotlin.reflect.KClass

/**
 * Handles one kind of real-time event (by [getEventName]): the event's data is read into the
 * listener's payload type [getType]; when [shouldProcessEvent] accepts it (e.g. the object is
 * stored on this device), [processEvent] stores the change.
 */
abstract class MqttEventListener<T : Any> {

    abstract fun getEventName(): String

    abstract fun getType(): KClass<T>

    abstract fun shouldProcessEvent(dto: T): Boolean

    abstract fun processEvent(dto: T)

    fun onEvent(data: JsonObject) {
        try {
            val dto = EkoGson.get().fromJson(data, getType().java)
            if (dto != null && shouldProcessEvent(dto)) {
                processEvent(dto)
            }
        } catch (e: Exception) {
            AmityLog.tag(TAG).e(e, "could not handle the event %s", getEventName())
        }
    }

    companion object {
        private const val TAG = "AmityMqtt"
    }
}
