/*
 * Wraps an RxSocketManager so callers deal with socket connection, disconnection, RPC sends and
 * event streams through one object. Connect and send calls pass straight through. Disconnection
 * reasons are translated from the network-level enum to the socket-level one by matching codes.
 * The manager's single state stream is split into typed streams with ofType. Each typed accessor
 * calls onStateEvent() afresh, so every subscriber gets its own filtered view rather than a shared
 * one.
 */
package com.syvavia.core.model.socket

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.network.NetworkDisconnectionReason
import com.syvavia.service.socket.RxSocketManager
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.service.socket.event.state.SocketCloseEvent
import com.syvavia.service.socket.event.state.SocketConnectingEvent
import com.syvavia.service.socket.event.state.SocketFailureEvent
import com.syvavia.service.socket.event.state.SocketOpenEvent
import com.syvavia.service.socket.event.state.SocketStateEvent
import com.syvavia.service.socket.model.SocketMessageRequest
import com.syvavia.service.socket.model.SocketRequest
import com.syvavia.service.socket.model.data.SocketMessageData
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import okhttp3.CertificatePinner

class SocketRemote(private val socketManager: RxSocketManager) {

    fun connect(
        socketRequest: SocketRequest,
        headers: Map<String, String>,
        certificatePinner: CertificatePinner?
    ): Completable {
        // The pinner may be null, and it is handed on as is, so whether pinning happens is left to
        // the manager.
        return socketManager.connect(socketRequest, headers, certificatePinner)
    }

    fun disconnect(networkReason: NetworkDisconnectionReason): Single<Boolean> {
        // Translation happens before the manager sees the reason, so the manager only ever
        // receives SocketDisconnectionReason values, including UNKNOWN for unmatched codes.
        return socketManager.disconnect(disconnectionReason(networkReason))
    }

    fun onMessageEvent(messageId: Int): Flowable<SocketMessageData> {
        // With LATEST, a slow subscriber keeps only the newest undelivered callback message for
        // this id and drops older ones that arrived in between.
        return socketManager.onCallbackMessage(messageId).toFlowable(BackpressureStrategy.LATEST)
    }

    fun onWelcomeEvent(): Flowable<String> = socketManager.onWelcomeMessage()

    /**
     * ofType both filters and casts, so only SocketOpenEvent instances pass and every other state
     * event is dropped from this stream.
     */
    fun onOpenEvent(): Flowable<SocketOpenEvent> = socketManager.onStateEvent().ofType(SocketOpenEvent::class.java)

    fun onCloseEvent(): Flowable<SocketCloseEvent> = socketManager.onStateEvent().ofType(SocketCloseEvent::class.java)

    fun onConnectingEvent(): Flowable<SocketConnectingEvent> =
        socketManager.onStateEvent().ofType(SocketConnectingEvent::class.java)

    fun onFailureEvent(): Flowable<SocketFailureEvent> =
        socketManager.onStateEvent().ofType(SocketFailureEvent::class.java)

    fun onStateEvent(): Flowable<SocketStateEvent> = socketManager.onStateEvent()

    fun registerPushToken(token: String, providerId: String, isMultipleNetwork: Boolean): Single<SocketMessageData> {
        // The flag only picks the endpoint. For example, true selects
        // REGISTER_DEVICE_FOR_MULTIPLE_NETWORK_PUSH_NOTIFICATIONS; the parameters stay token then
        // providerId in both cases.
        val endpoint =
            if (isMultipleNetwork) SocketEndpoint.REGISTER_DEVICE_FOR_MULTIPLE_NETWORK_PUSH_NOTIFICATIONS
            else SocketEndpoint.REGISTER_DEVICE_FOR_PUSH_NOTIFICATIONS
        return socketManager.send(SocketMessageRequest(endpoint).params(token, providerId))
    }

    @Deprecated("legacy support")
    fun send(request: SocketMessageRequest): Single<SocketMessageData> {
        return socketManager.send(request)
    }

    fun lockForConnection(): Completable {
        return socketManager.lockForConnection()
    }

    /**
     * Picks the first SocketDisconnectionReason, in declaration order, whose code equals the given
     * reason's code. A code with no socket counterpart falls back to UNKNOWN instead of failing.
     */
    private fun disconnectionReason(disconnectionReason: NetworkDisconnectionReason) =
        SocketDisconnectionReason.values().find { it.code == disconnectionReason.code }
            ?: SocketDisconnectionReason.UNKNOWN

    @Suppress("unused")
    private fun headers(clientProperties: ClientProperties, accessToken: String): Map<String, String> = mapOf(
        SocketHeader.DEVICE_TYPE.name to clientProperties.deviceType(),
        SocketHeader.DEVICE_MODEL.name to clientProperties.deviceModel(),
        SocketHeader.DEVICE_NAME.name to clientProperties.deviceName(),
        SocketHeader.DEVICE_VERSION.name to clientProperties.deviceVersion(),
        SocketHeader.DEVICE_ID.name to clientProperties.deviceId(),
        SocketHeader.DEVICE.name to clientProperties.device(),
        SocketHeader.DEVICE_PRODUCT.name to clientProperties.deviceProduct(),
        SocketHeader.APP_ID.name to clientProperties.appId(),
        SocketHeader.LANGUAGE.name to clientProperties.language(),
        SocketHeader.DEVICE_LANGUAGE.name to clientProperties.language(),
        SocketHeader.HTTP_ACCEPT_LANGUAGE.name to clientProperties.language(),
        SocketHeader.GIT_COMMIT_HASH.name to clientProperties.gitCommitHash(),
        SocketHeader.GIT_BRANCH.name to clientProperties.gitBranch(),
        SocketHeader.REALM_VERSION.name to clientProperties.realmVersion(),
        SocketHeader.ANDROID_VERSION.name to clientProperties.androidVersion(),
        SocketHeader.ANDROID_API.name to clientProperties.androidApi(),
        SocketHeader.ACCESS_TOKEN.name to accessToken,
        SocketHeader.USER_ID.name to ""
    )
}
