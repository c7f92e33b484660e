/*
 * Wraps an OkHttp WebSocket as reactive streams, and nothing runs until the returned Completable
 * or Single is subscribed. connect, disconnect and message each first publish a state event or a
 * log line, and only then touch the socket. RxSocketListener calls back into this class. Message
 * events go to a publish processor, which keeps no history, and state events go to a behavior
 * processor, which replays the latest state and starts at inactive. The webSocket field is
 * replaced on every connect, and state events are compared against its hash so that events from
 * older sockets are dropped.
 */
package com.syvavia.service.socket

import com.syvavia.service.logging.Logger
import com.syvavia.service.socket.event.message.SocketCallbackEvent
import com.syvavia.service.socket.event.message.SocketMessageEvent
import com.syvavia.service.socket.event.message.SocketWelcomeEvent
import com.syvavia.service.socket.event.state.SocketCloseRequestedEvent
import com.syvavia.service.socket.event.state.SocketConnectingEvent
import com.syvavia.service.socket.event.state.SocketConnectionRequestedEvent
import com.syvavia.service.socket.event.state.SocketInactiveEvent
import com.syvavia.service.socket.event.state.SocketStateEvent
import com.syvavia.service.socket.model.SocketMessage
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import kotlin.Pair
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

class RxSocket : Socket {

    /**
     * Null until the first connect, then replaced by each create without closing the socket it
     * held before.
     */
    private var webSocket: WebSocket? = null

    /**
     * A new subscriber gets the current state at once, which is SocketInactiveEvent until anything
     * else is published.
     */
    private val stateProcessor: BehaviorProcessor<SocketStateEvent> =
        BehaviorProcessor.createDefault<SocketStateEvent>(SocketInactiveEvent())
    /**
     * Keeps no history, so a message event published while nobody is subscribed is lost.
     */
    private val messageProcessor: PublishProcessor<SocketMessageEvent> =
        PublishProcessor.create<SocketMessageEvent>()
    /**
     * One listener is shared by every socket this instance creates, so callbacks from a replaced
     * socket still arrive here.
     */
    private val listener = RxSocketListener(this)

    override fun connect(client: OkHttpClient, request: Request): Completable {
        // The Connecting event is published before newWebSocket is called, so observers see it
        // before any Open or Failure from the new socket.
        return emitConnectingEvent()
            .andThen(create(client, request))
    }

    override fun disconnect(reason: SocketDisconnectionReason): Single<Boolean> {
        return emitCloseRequestedEvent(reason)
            .andThen(close(reason))
    }

    override fun message(message: SocketMessage): Single<Pair<Int, Boolean>> {
        // The Single's value pairs the message id with whether the frame was queued, which is
        // false when no socket exists yet.
        return logSendEvent(message)
            .andThen(send(message))
    }

    override fun onMessageEvent(): Observable<SocketMessageEvent> = messageProcessor.toObservable()

    /**
     * A slow subscriber gets only the newest state instead of an error when it falls behind.
     */
    override fun onStateEvent(): Flowable<SocketStateEvent> = stateProcessor.onBackpressureLatest()

    override fun onCallbackMessageReceived(event: SocketCallbackEvent) {
        logEvent("onCallbackMessage", event.payload)
        messageProcessor.onNext(event)
    }

    override fun onWelcomeMessageReceived(event: SocketWelcomeEvent) {
        logEvent("onWelcomeMessage", event.payload)
        messageProcessor.onNext(event)
    }

    override fun onStateEventReceived(webSocketId: Int, event: SocketStateEvent) {
        logEvent("onStateEvent", event.state.toString())
        // Ignore state events coming from sockets other than the current one
        if (webSocketId == synchronized(this) { webSocket.hashCode() }) stateProcessor.onNext(event)
    }

    override fun lockForConnection(): Completable {
        return emitConnectionRequestedEvent()
    }

    private fun create(client: OkHttpClient, okHttpRequest: Request): Completable {
        return Completable.fromAction {
            // Assigned under the same lock that onStateEventReceived takes to read the hash.
            synchronized(this) { webSocket = client.newWebSocket(okHttpRequest, listener) }
        }
    }

    private fun emitConnectingEvent(): Completable {
        return Completable.fromAction {
            stateProcessor.onNext(SocketConnectingEvent())
        }
    }

    private fun emitConnectionRequestedEvent(): Completable {
        return Completable.fromAction {
            stateProcessor.onNext(SocketConnectionRequestedEvent())
        }
    }

    private fun emitCloseRequestedEvent(reason: SocketDisconnectionReason): Completable {
        return Completable.fromAction {
            stateProcessor.onNext(SocketCloseRequestedEvent(reason))
        }
    }

    private fun logSendEvent(message: SocketMessage): Completable {
        return Completable.fromAction {
            logEvent("sendMessage", message.toBackendFormat())
        }
    }

    private fun send(message: SocketMessage): Single<Pair<Int, Boolean>> {
        return Single.fromCallable { message.id to send(message.toBackendFormat()) }
    }

    /**
     * WebSocket.send returns false when the socket is closing or closed, or its outgoing queue is
     * full; a null socket also gives false.
     */
    private fun send(message: String): Boolean = webSocket?.send(message) ?: false

    private fun close(reason: SocketDisconnectionReason): Single<Boolean> {
        return Single.fromCallable { close(reason.code, reason.toString()) }
    }

    /**
     * false when there is no socket or it is already closing or closed.
     */
    private fun close(code: Int, reason: String): Boolean = webSocket?.close(code, reason) ?: false

    private fun logEvent(event: String, payload: String) {
        Logger.Service.withTag(javaClass.name).errorLocal("$event: $payload")
    }
}
