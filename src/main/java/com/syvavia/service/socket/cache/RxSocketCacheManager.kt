package com.syvavia.service.socket.cache

import com.syvavia.service.socket.model.SocketMessageRequest
import com.syvavia.service.socket.model.data.SocketMessageData
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Per-connection state of the socket manager: the message id counter and the responses of
 * cacheable requests, keyed by endpoint and parameters.
 */
class RxSocketCacheManager {

    private val messageId = AtomicInteger(0)
    private val responses = ConcurrentHashMap<String, SocketMessageData>()

    fun nextMessageId(): Int = messageId.incrementAndGet()

    fun add(request: SocketMessageRequest, response: SocketMessageData) {
        responses[request.cacheKey()] = response
    }

    fun cached(request: SocketMessageRequest): SocketMessageData? =
        if (request.cached) responses[request.cacheKey()] else null
}
