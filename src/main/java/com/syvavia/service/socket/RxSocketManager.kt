/*
 * Adds request and response handling on top of a Socket. It builds the OkHttp client and request
 * for connecting, gives each outgoing message an id from the cache, and waits for the callback
 * frame with that id. Backend errors in the answer become exceptions, and successful answers are
 * stored for requests marked cached. Every connect call replaces the cache, which is also where
 * message ids come from.
 */
package com.syvavia.service.socket

import com.syvavia.service.socket.cache.RxSocketCacheManager
import com.syvavia.service.socket.event.message.SocketCallbackEvent
import com.syvavia.service.socket.event.message.SocketWelcomeEvent
import com.syvavia.service.socket.event.state.SocketStateEvent
import com.syvavia.service.socket.exception.BackendException
import com.syvavia.service.socket.exception.RxSocketMessageNotSentException
import com.syvavia.service.socket.model.RxSocketMessage
import com.syvavia.service.socket.model.RxSocketMessageLegacy
import com.syvavia.service.socket.model.SocketMessage
import com.syvavia.service.socket.model.SocketMessageRequest
import com.syvavia.service.socket.model.SocketRequest
import com.syvavia.service.socket.model.data.RxSocketResponseData
import com.syvavia.service.socket.model.data.SocketMessageData
import com.google.gson.Gson
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Request
import org.json.JSONObject

class RxSocketManager(private val socket: Socket) {

    private var cache = RxSocketCacheManager()

    fun connect(
        connectionRequest: SocketRequest,
        headers: Map<String, String>,
        pinner: CertificatePinner? = null
    ): Completable {
        val client = RxSocketClient.create(connectionRequest, headers, pinner)
        val request = Request.Builder().url(connectionRequest.address()).build()
        // The also block runs when connect is called, not when the Completable is subscribed, so
        // the cache is replaced even if the connection never opens.
        return socket.connect(client, request)
            .also { cache = RxSocketCacheManager() }
    }

    fun disconnect(disconnectionReason: SocketDisconnectionReason): Single<Boolean> {
        return socket.disconnect(disconnectionReason)
    }

    fun send(request: SocketMessageRequest): Single<SocketMessageData> {
        // The cache is checked when send is called; on a hit the stored data is returned and
        // nothing is sent.
        return cache.cached(request)?.let { Single.fromCallable { it } }
            ?: sendSocketMessage(request)
    }

    fun onCallbackMessage(messageId: Int): Observable<SocketMessageData> {
        return socket.onMessageEvent()
            .ofType(SocketCallbackEvent::class.java)
            .map<SocketMessageData>({ RxSocketResponseData(JSONObject(it.payload)) })
            .filter { it.id == messageId }
    }

    fun onWelcomeMessage(): Flowable<String> {
        return socket.onMessageEvent()
            .ofType(SocketWelcomeEvent::class.java)
            .map { it.payload }
            .toFlowable(BackpressureStrategy.LATEST)
    }

    fun onStateEvent(): Flowable<SocketStateEvent> {
        return socket.onStateEvent()
    }

    fun lockForConnection(): Completable {
        return socket.lockForConnection()
    }

    // Sends the message, then waits for the callback message carrying the same id
    private fun sendSocketMessage(request: SocketMessageRequest): Single<SocketMessageData> {
        // The id is fixed once per call, so a retried send repeats the same message with the same
        // id.
        val message = socketMessage(request)
        // The wait for the answer starts before the message goes out: a fast server's answer
        // would otherwise be published before anyone listens, and be lost.
        return Single.defer {
            // replay plus connect subscribes right away and keeps the first matching answer, so
            // firstOrError below still gets it even though it subscribes later.
            val answer = onCallbackMessage(message.id).take(1).replay(1)
            val listening = answer.connect()
            socket.message(message)
                .doOnSuccess { throwExceptionWhenMessageNotSent(it.second, request.action.endpoint) }
                .retry { error -> requestDemandsRetry(request, error) }
                .flatMap { answer.firstOrError() }
                .doFinally { listening.dispose() }
        }
            .doOnSuccess { throwExceptionOnBackendError(it) }
            .doOnSuccess { cacheResult(request, it) }
            .timeout(messageResponseTimeout(), TimeUnit.SECONDS)
    }

    private fun throwExceptionWhenMessageNotSent(isSent: Boolean, endpoint: String) {
        if (!isSent) throw RxSocketMessageNotSentException(endpoint)
    }

    private fun throwExceptionOnBackendError(response: SocketMessageData) {
        response.backendError()
            ?.let {
                throw errorAsBackendException(it)
            }
    }

    private fun errorAsBackendException(error: String): BackendException {
        return try {
            // If the error string is not JSON that Gson can map, the raw string becomes the
            // exception message.
            Gson().fromJson(error, BackendException::class.java)
        } catch (e: Exception) {
            BackendException(error)
        }
    }

    private fun cacheResult(request: SocketMessageRequest, response: SocketMessageData) {
        if (request.cached) cache.add(request, response)
    }

    private fun requestDemandsRetry(request: SocketMessageRequest, throwable: Throwable): Boolean {
        // retryOnErrorAndReset is the left operand, so it is called for every error, including
        // errors that are not RxSocketMessageNotSentException.
        return request.retryOnErrorAndReset() && throwable is RxSocketMessageNotSentException
    }

    private fun socketMessage(request: SocketMessageRequest): SocketMessage {
        return if (request.legacyParsed) {
            RxSocketMessageLegacy(cache.nextMessageId(), request)
        } else {
            RxSocketMessage(cache.nextMessageId(), request)
        }
    }

    /**
     * In seconds, as passed to timeout in sendSocketMessage.
     */
    private fun messageResponseTimeout(): Long = 10
}
