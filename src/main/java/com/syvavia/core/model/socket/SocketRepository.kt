/*
 * Gives the rest of the app one entry point for the socket connection and the MQTT live-event
 * channel, delegating to SocketRemote and SocketLiveEvent. Raw events are turned into domain types
 * on the way out: welcome strings become JSONObject or NetworkOpenMessage, state events become
 * SocketConnectionState, and failures become NetworkThrowable. Observable-style sources are turned
 * into Flowables with LATEST backpressure. Connecting events also record the attempt time in
 * SocketPreferenceStore before the state is passed on.
 */
package com.syvavia.core.model.socket

import com.syvavia.core.ClientHeaders
import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.network.NetworkDisconnectionReason
import com.syvavia.core.domain.network.NetworkThrowable
import com.syvavia.core.model.network.NetworkOpenMessage
import com.syvavia.core.model.network.NetworkSecondaryToken
import com.syvavia.core.service.mqtt.MQTTConfiguration
import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.service.mqtt.MQTTAuthNetwork
import com.syvavia.service.mqtt.MQTTState
import com.syvavia.service.socket.SocketConnectionState
import com.syvavia.service.socket.model.RxSocketAction
import com.syvavia.service.socket.model.RxSocketRequest
import com.syvavia.service.socket.model.SocketMessageRequest
import com.syvavia.service.socket.model.data.SocketMessageData
import com.google.gson.Gson
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

class SocketRepository @Inject constructor(
    private val remote: SocketRemote,
    private val liveEvent: SocketLiveEvent,
    private val preferenceStore: SocketPreferenceStore
) {

    /**
     * The same accessToken goes both into the RxSocketRequest and into the headers built by
     * ClientHeaders.of. A token change therefore needs a new connect call to reach both places.
     */
    fun connect(endpoint: String, accessToken: String, properties: ClientProperties): Completable {
        return remote.connect(
            socketRequest = RxSocketRequest(endpoint, accessToken),
            headers = ClientHeaders.of(properties, accessToken),
            certificatePinner = properties.certificatePinner()
        )
    }

    fun disconnect(disconnectionReason: NetworkDisconnectionReason): Single<Boolean> {
        return remote.disconnect(disconnectionReason)
    }

    fun mqttConnect(
        configuration: MQTTConfiguration,
        secondaryToken: NetworkSecondaryToken,
        userId: String,
        networkId: String,
        networks: List<MQTTAuthNetwork>
    ): Completable {
        return liveEvent.connect(configuration, secondaryToken, userId, networkId, networks)
    }

    fun mqttReconnect(): Completable = liveEvent.reconnect()

    fun mqttDisconnect(): Completable = liveEvent.disconnect()

    fun onMQTTStateChanged(): Flowable<MQTTState> =
        liveEvent.onStateEvent().toFlowable(BackpressureStrategy.LATEST).map { it.state }

    fun onMessageEvent(messageId: Int): Flowable<SocketMessageData> {
        return remote.onMessageEvent(messageId)
    }

    fun lockForConnection(): Completable {
        return remote.lockForConnection()
    }

    /**
     * Fire-and-forget: no result or error reaches the caller, unlike the Completable-returning
     * MQTT calls.
     */
    fun subscribe(topic: Array<String>, qos: Int) {
        liveEvent.subscribe(topic, qos)
    }

    fun unsubscribe(topic: Array<String>) {
        liveEvent.unsubscribe(topic)
    }

    @Deprecated(
        message = "legacy support, add case to EntityRepository instead"
    )
    fun onLiveEvent(endpoint: String): Flowable<TempLiveEventData> {
        return liveEvent.onLiveEvent(SocketLiveAction(endpoint))
            .toFlowable(BackpressureStrategy.LATEST).map {
                TempLiveEventData(
                    endpoint = it.endpoint(),
                    args = JSONArray().put(it.jsonResult()),
                    callback = null
                )
            }
    }

    @Deprecated(
        message = "legacy support, add case to EntityRepository instead"
    )
    fun onLiveEvent(): Flowable<TempLiveEventData> {
        // Same wrapping as the endpoint overload, but no SocketLiveAction is passed to liveEvent.
        return liveEvent.onLiveEvent()
            .toFlowable(BackpressureStrategy.LATEST).map {
                TempLiveEventData(
                    endpoint = it.endpoint(),
                    args = JSONArray().put(it.jsonResult()),
                    callback = null
                )
            }
    }

    @Deprecated(
        message = "legacy support, use onWelcomeMessage instead"
    )
    /**
     * JSONObject(String) throws JSONException on malformed text, which errors this Flowable and
     * ends the stream.
     */
    fun onSystemMessage(): Flowable<JSONObject> = remote.onWelcomeEvent().map { event -> JSONObject(event) }

    fun onWelcomeMessage(): Flowable<NetworkOpenMessage> =
        remote.onWelcomeEvent()
            .map { event -> JSONObject(event) }
            .map { json ->
                Gson().fromJson(
                    json.optJSONObject("data").toString(),
                    NetworkOpenMessage::class.java
                )
            }
            .map { message ->
                message.apply {
                    // Every emitted message gets this same fixed _id on latestUpdate, whatever the
                    // payload carried.
                    latestUpdate._id = "this_entity_has_no_id"
                }
            }

    fun onStateEvent(): Flowable<SocketConnectionState> = remote.onStateEvent().map { it.state }

    fun onConnecting(): Flowable<SocketConnectionState> {
        // The attempt time is saved before the state is emitted, so the stored time is set by the
        // time subscribers see the connecting state. If saving fails, the error replaces the
        // emission and ends the stream.
        return remote.onConnectingEvent().flatMap { event ->
            preferenceStore.saveLastConnectionAttemptTime(System.currentTimeMillis()).andThen(Flowable.just(event.state))
        }
    }

    fun onClosed(): Flowable<SocketConnectionState> = remote.onCloseEvent().map { event -> event.state }

    fun onOpened(): Flowable<SocketConnectionState> = remote.onOpenEvent().map { event -> event.state }

    fun onFailure(): Flowable<NetworkThrowable> = remote.onFailureEvent().map { event ->
        NetworkThrowable(event.t, event.response?.code ?: 0)
    }

    fun registerPushToken(token: String, providerId: String, isMultipleNetwork: Boolean): Completable {
        // The RPC reply payload is dropped; callers learn only about success or error.
        return remote.registerPushToken(token, providerId, isMultipleNetwork).ignoreElement()
    }

    @Deprecated("legacy support")
    fun send(endpoint: String, params: Array<out Any>, isLegacy: Boolean): Single<RxRpcCallback.Result> {
        return remote.send(socketAction(endpoint, params, isLegacy)).map { RxRpcCallback.Result(it.result()) }
    }

    @Deprecated("legacy support")
    private fun socketAction(endpoint: String, params: Array<out Any>, isLegacy: Boolean): SocketMessageRequest {
        // The caller's params are spread in order, and isLegacy picks legacy parsing for the
        // reply.
        return SocketMessageRequest(RxSocketAction(endpoint))
            .params(*params)
            .legacyParsed(isLegacy)
    }
}
