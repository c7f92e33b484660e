package com.syvavia.core.service.rxsocket

import org.json.JSONArray
import org.json.JSONObject

/**
 * A live event in the legacy form: the endpoint it arrived on, its arguments, and the socket
 * acknowledgement callback when there is one.
 */
class TempLiveEventData(
    val endpoint: String,
    args: JSONArray?,
    val callback: Any?
) {
    val data: JSONArray = args ?: JSONArray()

    fun hasResults(): Boolean = data.length() > 0

    /**
     * The first argument as an object; an empty object when the event carries none.
     */
    fun jsonResult(): JSONObject = data.optJSONObject(0) ?: JSONObject()
}
