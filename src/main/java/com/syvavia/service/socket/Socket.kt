package com.syvavia.service.socket

import com.syvavia.service.socket.event.message.SocketMessageEvent
import com.syvavia.service.socket.event.state.SocketStateEvent
import com.syvavia.service.socket.model.SocketMessage
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One app-server socket: opens and closes the connection, sends messages and publishes what the
 * connection reports (message events and state events).
 */
interface Socket : SocketListenerCallback {

    fun connect(client: OkHttpClient, request: Request): Completable

    fun disconnect(reason: SocketDisconnectionReason): Single<Boolean>

    /**
     * Sends the message; the pair holds the message id and whether it was handed to the socket.
     */
    fun message(message: SocketMessage): Single<Pair<Int, Boolean>>

    fun onMessageEvent(): Observable<SocketMessageEvent>

    fun onStateEvent(): Flowable<SocketStateEvent>

    /**
     * Marks the socket as taken by a connection attempt, so other attempts see it is not ready.
     */
    fun lockForConnection(): Completable
}
