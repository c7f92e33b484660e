package com.syvavia.service.socket.model

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * One RPC call to send over the socket: the method (action) and its positional parameters.
 * legacyParsed asks for the legacy answer format; a cached request is answered from the responses
 * of the current connection when the same call was answered before; a request that could not be
 * handed to the socket is sent again once.
 */
class SocketMessageRequest(val action: RxSocketAction) {

    var cached: Boolean = false
        private set
    var legacyParsed: Boolean = false
        private set
    private var retryOnError: Boolean = true
    private var params: List<Any?> = emptyList()

    fun params(vararg params: Any?): SocketMessageRequest = apply {
        this.params = params.toList()
    }

    fun legacyParsed(legacyParsed: Boolean): SocketMessageRequest = apply {
        this.legacyParsed = legacyParsed
    }

    fun cached(cached: Boolean): SocketMessageRequest = apply {
        this.cached = cached
    }

    fun retryOnError(retryOnError: Boolean): SocketMessageRequest = apply {
        this.retryOnError = retryOnError
    }

    /**
     * Whether a failed send may be repeated; true only once per request.
     */
    @Synchronized
    fun retryOnErrorAndReset(): Boolean = retryOnError.also { retryOnError = false }

    /**
     * The parameters as JSON values: JSON objects and arrays as they are, maps, lists, arrays and
     * other objects as Gson writes them.
     */
    fun paramsJson(): JSONArray = JSONArray().apply { params.forEach { put(toJsonValue(it)) } }

    fun cacheKey(): String = action.endpoint + paramsJson().toString()

    override fun toString(): String = "SocketMessageRequest(${action.endpoint}, ${paramsJson()})"

    companion object {
        private val gson = Gson()

        fun toJsonValue(value: Any?): Any = when (value) {
            null -> JSONObject.NULL
            is JSONObject, is JSONArray, is String, is Boolean, is Int, is Long, is Double -> value
            is Number -> value.toDouble().let { d -> if (d == Math.floor(d) && !d.isInfinite()) value.toLong() else d }
            is Array<*> -> JSONArray().apply { value.forEach { put(toJsonValue(it)) } }
            is Iterable<*> -> JSONArray().apply { value.forEach { put(toJsonValue(it)) } }
            is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> put(k.toString(), toJsonValue(v)) } }
            else -> JSONTokener(gson.toJson(value)).nextValue()
        }
    }
}
