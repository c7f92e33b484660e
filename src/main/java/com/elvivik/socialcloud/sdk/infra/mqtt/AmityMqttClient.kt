/*
 * Keeps one MQTT 3 connection for the signed-in account, built on the HiveMQ Rx client and bridged
 * to RxJava 3. establish tears down any current client and connects on the io scheduler. On a
 * successful connect the client is stored in the shared activeClient, a publish stream is
 * attached, and four topics are subscribed. Each incoming publish is decoded from UTF-8 JSON into
 * an MqttPayload and sent to the listener registered for its event type. destroy,
 * handleTokenExpire and disconnect all go through obsoleteClient, which clears the shared
 * disposables, disconnects asynchronously and resets activeClient to null.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt

import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.infra.mqtt.listener.MqttEventListener
import com.elvivik.socialcloud.sdk.infra.mqtt.listener.MqttEventListeners
import com.elvivik.socialcloud.sdk.infra.mqtt.payload.MqttPayload
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.internal.api.EkoEndpoint
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.MqttGlobalPublishFilter
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.lifecycle.MqttClientDisconnectedContext
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.hivemq.client.mqtt.mqtt3.Mqtt3RxClient
import com.hivemq.client.mqtt.mqtt3.exceptions.Mqtt3ConnAckException
import com.hivemq.client.mqtt.mqtt3.message.connect.connack.Mqtt3ConnAckReturnCode
import com.hivemq.client.mqtt.mqtt3.message.subscribe.Mqtt3Subscribe
import com.hivemq.client.mqtt.mqtt3.message.unsubscribe.Mqtt3Unsubscribe

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.text.Charsets

class AmityMqttClient(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    companion object {

        /**
         * Lives in the companion, so every instance shares it. It holds the publish stream and the
         * auto-subscribe disposables, and obsoleteClient clears it as a whole.
         */
        private val subscriptions = CompositeDisposable()

        /**
         * Set only after a connect completes and reset to null in obsoleteClient. Comparing a
         * client's clientId against it decides whether that client's events are handled and
         * whether it may reconnect.
         */
        var activeClient: AuthenticatedMqttClient? = null
        val TAG = "AmityMqtt"


        /**
         * Turns the AmityTopic into a topic string, then subscribes with QoS 1 on the active
         * client. It fails with an AmityException when no client is active. Any broker error is
         * replaced by an UNKNOWN AmityException, so the original cause only reaches the log.
         */
        fun subscribe(
            mqttTopic: AmityTopic
        ) = mqttTopic.generateTopic().flatMapCompletable { topic ->
            getCurrentClient().flatMapCompletable { client ->
                val subscribe = Mqtt3Subscribe.builder().topicFilter(topic).qos(MqttQos.AT_LEAST_ONCE).build()
                client.subscribe(subscribe)
                    .toRx3()
                    .doOnSuccess {
                        AmityLog.tag(TAG).d("Subscribed to $topic")
                    }
                    .onErrorResumeNext {
                        AmityLog.tag(TAG).e("Failed to subscribe $topic")
                        Single.error(
                            AmityException.create(
                                "Failed to subscribe",
                                errorCode = AmityError.UNKNOWN
                            )
                        )
                    }.ignoreElement()
            }
        }


        /**
         * Follows the same path as subscribe, but broker errors reach the caller unchanged.
         */
        fun unsubscribe(
            mqttTopic: AmityTopic
        ) = mqttTopic.generateTopic()
            .flatMapCompletable { topic ->
                getCurrentClient().flatMapCompletable { client ->
                    val unsubscribe =
                        Mqtt3Unsubscribe.builder().topicFilter(topic).build()
                    client.unsubscribe(unsubscribe).toRx3()
                }
            }

        /**
         * Reads activeClient when the topic has been generated, not when the Completable is built.
         * A subscribe created before connect still succeeds if a client is active by then. The
         * "Failed to subscribe" message is also used on the unsubscribe path.
         */
        private fun getCurrentClient(): Single<Mqtt3RxClient> {
            return when (val mqttClient = activeClient?.mqttClient) {
                null -> Single.error(
                    AmityException.create(
                        "Failed to subscribe",
                        errorCode = AmityError.UNKNOWN
                    )
                )

                else -> Single.just(mqttClient)
            }
        }
    }

    /**
     * Pairs a connected client with the account and client id it was built for. clientId is the
     * account's deviceId.
     */
    data class AuthenticatedMqttClient(
        val clientId: String,
        val account: EkoAccount,
        val mqttClient: Mqtt3RxClient
    )

    /**
     * Subscribed again after every successful connect by autoSubscribe.
     */
    private val autoSubscribeTopics: List<AmityTopic> =
        listOf(
            AmityTopic.NETWORK(),
            AmityTopic.SMART_CHANNEL(),
            AmityTopic.SMART_MESSAGE_FEED(),
            AmityTopic.SMART_MESSAGE()
        )

    override fun onSessionStateChange(sessionState: SessionState) {
        AmityLog.tag("SSM3").e("mqtt session change: $sessionState")
    }

    /**
     * Dropping the old client first means its disconnected listener sees it as inactive and
     * cancels its reconnect. connect runs on the io scheduler because it builds the client and
     * reads the user database synchronously; the returned disposable is not kept.
     */
    override fun establish(account: EkoAccount) {
        AmityLog.tag("SSM3").e("mqtt session establish: ${this.hashCode()}")
        activeClient?.let {
            obsoleteClient(it)
        }

        // connect in other thread
        Completable.fromAction {
            connect(account)
        }.subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun destroy() {
        activeClient?.let {
            obsoleteClient(it)
        }
    }

    override fun handleTokenExpire() {
        activeClient?.let {
            obsoleteClient(it)
        }
    }


    /**
     * When activeClient is null at call time, the result completes without touching any client.
     */
    fun disconnect(): Completable {
        val disconnect = if (activeClient != null) {
            Completable.fromAction { obsoleteClient(activeClient!!) }
        } else {
            Completable.complete()

        }

        return disconnect
    }


    private fun connect(
        account: EkoAccount
    ) {

        // Using the device id as the MQTT client id, together with cleanSession(false), lets the
        // broker keep session state for each device across connects.
        val clientId = generateClientId(account)

        // If client creation throws, mqttClient is null and the run block below is skipped.
        // Nothing connects and activeClient stays null, so subscribe calls fail.
        val mqttClient: Mqtt3RxClient? = try {
            initMqttClient(clientId)
        } catch (e: Exception) {
            AmityLog.tag(TAG).e("Failed to create client: ${e.message}")
            null
        }

        val userEntityNow = UserDatabase.get().userDao().getByIdNow(account.userId)
        // A user missing from the local database connects with an empty username; only the access
        // token is sent as the password.
        val username = userEntityNow?.mid ?: ""

        AmityLog.tag(TAG).e("Connecting client: $clientId userId: ${account.userId}")

        // keepAlive is in seconds, so the broker expects traffic or a ping at least every 60
        // seconds.
        mqttClient?.run {
            connectWith()
                .cleanSession(false)
                .simpleAuth()
                .username(username)
                .password(account.accessToken.toByteArray(Charsets.UTF_8))
                .applySimpleAuth()
                .keepAlive(60)
                .applyConnect()
                .ignoreElement()
                .doOnComplete {
                    val authenticatedClient = AuthenticatedMqttClient(
                        clientId = clientId,
                        account = account,
                        mqttClient = this@run
                    )
                    // activeClient is published only after the connection succeeds, so subscribe
                    // and unsubscribe fail until this point.
                    activeClient = authenticatedClient
                    addClientListeners(authenticatedClient)
                    // The publish stream is attached before the topics are subscribed, so messages
                    // delivered right after a subscribe reaches the broker have a consumer.
                    autoSubscribe()

                }
                .doOnError {
                    AmityLog.tag(TAG).e("Connection exception: ${it.message}")
                }
                .subscribe({}, {})
        }


    }

    private fun generateClientId(newAccount: EkoAccount) =
        newAccount.deviceId


    /**
     * TLS is switched on by AmityEndpoint.isMqttTls. Automatic reconnect is on by default, and the
     * disconnected listener below can cancel it for a single disconnect.
     */
    private fun initMqttClient(newClientId: String): Mqtt3RxClient {
        return MqttClient.builder()
            .useMqttVersion3()
            .identifier(newClientId)
            .serverHost(EkoEndpoint.getMqttUrl())
            .serverPort(AmityEndpoint.getMqttPort())
            .let { if (AmityEndpoint.isMqttTls()) it.sslWithDefaultConfig() else it }
            .automaticReconnectWithDefaultConfig()
            .addConnectedListener {
                AmityLog.tag(TAG).e("mqtt connected")

            }
            .addDisconnectedListener { context: MqttClientDisconnectedContext ->
                val cause = context.cause
                // True when a different client has replaced this one or when activeClient is null,
                // for example after destroy.
                val isNotActive = activeClient?.clientId != newClientId

                // Only these four CONNACK refusals count. Network loss or any other cause gives
                // false, so automatic reconnect stays on.
                val hasValidDisconnectReason = if (cause is Mqtt3ConnAckException) {
                    cause.mqttMessage.returnCode == Mqtt3ConnAckReturnCode.IDENTIFIER_REJECTED ||
                            cause.mqttMessage.returnCode == Mqtt3ConnAckReturnCode.UNSUPPORTED_PROTOCOL_VERSION ||
                            cause.mqttMessage.returnCode == Mqtt3ConnAckReturnCode.BAD_USER_NAME_OR_PASSWORD ||
                            cause.mqttMessage.returnCode == Mqtt3ConnAckReturnCode.NOT_AUTHORIZED
                } else {
                    false
                }


                // stop automatic reconnect for obsolete clients or rejected connections
                if (isNotActive || hasValidDisconnectReason) {
                    // reconnect(false) cancels the automatic reconnect scheduled for this
                    // disconnect.
                    context.reconnector.reconnect(false)
                }

                AmityLog.tag(TAG)
                    .e("mqtt disconnected || isNotActive: $isNotActive || hasValidDisconnectReason: $hasValidDisconnectReason ")
                AmityLog.tag(TAG).e(TAG, "mqtt disconnected || cause: $cause")

            }
            .buildRx()
    }

    private fun obsoleteClient(authClient: AuthenticatedMqttClient) {
        val (newClientId, account, client) = authClient
        AmityLog.tag(TAG).e("Disconnecting client: \" + $newClientId + \" userId : \" + ${account.userId}")

        // Disposes the publish stream and any pending auto-subscribes belonging to the client
        // being dropped.
        subscriptions.clear()

        // The disconnect is not waited for: activeClient becomes null at once and errors are only
        // logged.
        client.disconnect()
            .toRx3()
            .subscribeOn(Schedulers.io())
            .doOnError {
                AmityLog.tag(TAG).e("Disconnect error: ${it.message}")
            }.subscribe()

        activeClient = null
    }

    /**
     * Handles all publishes received by this client, whatever their topic, on the io scheduler.
     */
    private fun createEventSubscription(authClient: AuthenticatedMqttClient) =
        authClient.mqttClient.publishes(
            MqttGlobalPublishFilter.ALL
        ).toRx3()
            .subscribeOn(Schedulers.io())
            .doOnNext {

                // A publish from a client that is no longer active is dropped, and that client is
                // torn down instead.
                if (authClient.clientId != activeClient?.clientId) {
                    obsoleteClient(authClient)
                    return@doOnNext
                }
                try {

                    val response = String(it.payloadAsBytes, Charsets.UTF_8)

                    AmityLog.tag(TAG).d("received event: $response")

                    val mqttPayload: MqttPayload =
                        EkoGson.get().fromJson(
                            response,
                            MqttPayload::class.java
                        )

                    // The lookup is by eventType. Types with no registered listener return null,
                    // so the message is ignored. The cast is unchecked, so a mismatched data type
                    // fails inside onEvent and is caught below.
                    val eventListener =
                        MqttEventListeners.getMap()[mqttPayload.eventType] as MqttEventListener<Any>?

                    eventListener?.run {
                        // A payload with null data is skipped without calling the listener.
                        mqttPayload.data?.let {
                            onEvent(it)
                        }
                    }


                } catch (e: Exception) {
                    // Parse and handler errors are logged per message, and the stream keeps
                    // running for later events.
                    AmityLog.tag(TAG).e("Failed to handle event: ${e.message}")
                }


            }
            .doOnError {
            }
            .subscribe()

    private fun addClientListeners(authClient: AuthenticatedMqttClient) {
        subscriptions.add(createEventSubscription(authClient))
    }

    private fun autoSubscribe() {
        // Each topic is subscribed separately. A failure on one is logged with its nonce and does
        // not stop the others.
        autoSubscribeTopics.forEach {
            subscriptions.add(
                subscribe(it)
                    .subscribeOn(Schedulers.io())
                    .doOnError { _ ->
                        AmityLog.tag(TAG).e("Failed to subscribe ${it.nonce}")
                    }
                    .subscribe()
            )
        }

    }


}
