package com.syvavia.service.mqtt.event

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * A message from the broker. The payload is JSON: an object {"endpoint": "...", "data": ...} names
 * its endpoint and carries its result in data; any other payload is the result itself, and the
 * endpoint is then the last level of the topic (e.g. "network/42/network.suspend" gives
 * "network.suspend").
 */
class MQTTMessageEvent(val topic: String, val payload: String) {

    private val parsed: Any? by lazy {
        try {
            JSONTokener(payload).nextValue()
        } catch (e: Exception) {
            payload
        }
    }

    private val envelope: JSONObject?
        get() = (parsed as? JSONObject)?.takeIf { it.has(ENDPOINT) }

    fun endpoint(): String = envelope?.optString(ENDPOINT) ?: topic.substringAfterLast('/')

    /**
     * The result: a JSONObject, a JSONArray, or a plain value.
     */
    fun result(): Any? {
        val envelope = envelope
        return if (envelope != null) envelope.opt(DATA)?.takeUnless { it == JSONObject.NULL } else parsed
    }

    fun jsonResult(): JSONObject = result() as? JSONObject ?: JSONObject()

    fun arrayResult(): JSONArray = result() as? JSONArray ?: JSONArray()

    override fun toString(): String = "MQTTMessageEvent(topic=$topic, payload=$payload)"

    private companion object {
        const val ENDPOINT = "endpoint"
        const val DATA = "data"
    }
}
