/*
 * Wraps a Paho MqttAndroidClient so that connecting, reconnecting and disconnecting become RxJava
 * Completables, and exposes connection state and incoming messages as streams. connect stores the
 * configuration, creates the client only if none exists, then starts an asynchronous connect. When
 * that connect succeeds, MQTTConnectionListener emits CONNECTED and subscribes to the user and
 * network topics. State is kept in a BehaviorProcessor, and messages coming through the
 * MQTTCallback listener are forwarded to a PublishSubject. Connection errors reset the state to
 * DISCONNECTED, drop the client and report to Analyzer and Logger. reconnect only works after an
 * earlier connect has stored a configuration.
 */
package com.syvavia.service.mqtt

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log

import com.syvavia.service.logging.Analyzer
import com.syvavia.service.logging.Logger
import com.syvavia.service.mqtt.event.MQTTMessageEvent
import com.syvavia.service.mqtt.event.MQTTStateEvent

import info.mqtt.android.service.MqttAndroidClient

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.subjects.PublishSubject

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException

class MQTTManager(private val context: Context) : MQTTCallback.Listener {

    /**
     * Starts at INACTIVE, and each new subscriber to onStateEvent first receives the most recently
     * emitted state.
     */
    private val stateProcessor = BehaviorProcessor.createDefault(MQTTStateEvent(MQTTState.INACTIVE))
    /**
     * Nothing is replayed here, so subscribers only see messages that arrive after they subscribe.
     */
    private val messageSubject = PublishSubject.create<MQTTMessageEvent>()
    /**
     * Set to null on disconnect and on connection errors, so the next connect builds a fresh
     * client.
     */
    private var client: MqttAndroidClient? = null
    private val qosLevel = 1

    private var configuration: MQTTConfiguration? = null

    @Synchronized
    fun connect(configuration: MQTTConfiguration): Completable {
        // Stored before the returned Completable is subscribed, so reconnect and eventBundle can
        // read it even if the connect never runs.
        this.configuration = configuration
        // andThen subscribes to connectToBroker only after createClient completes, so client is
        // already set when connect is called on it.
        return createClient(configuration)
            .andThen(connectToBroker(configuration))
    }

    @Synchronized
    fun reconnect(): Completable {
        val configuration = configuration

        // With no earlier connect call, this returns MQTTMissingConfigurationException instead of
        // attempting a connection.
        return if (configuration != null) {
            connect(configuration)
        } else {
            Completable.error(MQTTMissingConfigurationException())
        }
    }

    @Synchronized
    fun disconnect(): Completable = Completable.fromAction {
        stateProcessor.onNext(MQTTStateEvent(MQTTState.DISCONNECTING))
        // Disconnecting is asynchronous. The field is cleared at once, so
        // MQTTDisconnectionListener reaches the client through the token instead.
        client?.disconnect(null, MQTTDisconnectionListener())
        client = null
    }

    /**
     * Keeps only events whose endpoint equals the endpoint of some action in the list, so an empty
     * list drops every event.
     */
    fun onMessageEvent(endpoints: List<MQTTAction>): Observable<MQTTMessageEvent> =
        onMessageEvent().filter { event -> event.endpoint().let { e -> endpoints.any { ep -> ep.endpoint == e } } }

    fun onMessageEvent(): Observable<MQTTMessageEvent> =
        messageSubject

    fun onStateEvent(): Flowable<MQTTStateEvent> =
        stateProcessor.onBackpressureLatest()

    fun subscribe(topic: Array<String>, qos: Int) {
        // Builds one QoS entry per topic, all equal to qos; for example, two topics with qos 1
        // give [1, 1].
        val qosList = List(topic.size) { qos }.toIntArray()
        client?.subscribe(topic, qosList)
    }

    fun unsubscribe(topic: Array<String>) {
        client?.unsubscribe(topic)
    }

    override fun onConnectionException(
        error: MQTTError,
        cause: Throwable?,
        configuration: MQTTConfiguration
    ) {
        // tryConnectToBroker calls this when connect throws MqttException. It discards the client
        // so a later connect creates a new one.
        stateProcessor.onNext(MQTTStateEvent(MQTTState.DISCONNECTED))
        client?.unregisterResources()
        client = null
        // The report is sent only when there is a cause to attach.
        if (cause != null) {
            logException(
                throwable = cause,
                bundle = eventBundle(error, cause)
            )
        }
    }

    override fun onMessageEvent(event: MQTTMessageEvent) {
        messageSubject.onNext(event)
    }

    inner class MQTTDisconnectionListener : IMqttActionListener {

        override fun onSuccess(asyncActionToken: IMqttToken) {
            (asyncActionToken.client as? MqttAndroidClient)?.unregisterResources()
        }

        /**
         * Unregisters the client on failure too, then reports the failure as WHILE_DISCONNECTING.
         */
        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
            (asyncActionToken.client as? MqttAndroidClient)?.unregisterResources()
            logException(
                throwable = exception,
                bundle = eventBundle(MQTTError.WHILE_DISCONNECTING, exception)
            )
        }
    }

    inner class MQTTConnectionListener(val configuration: MQTTConfiguration) : IMqttActionListener {

        override fun onSuccess(asyncActionToken: IMqttToken) {
            Logger.Service.withTag("MQTTManager").errorLocal("MQTTConnectionListener.onSuccess")
            // CONNECTED is emitted before any subscription is made.
            stateProcessor.onNext(MQTTStateEvent(MQTTState.CONNECTED))
            try {
                client?.apply {
                    // Own topics are subscribed only if the client reports it is connected. An
                    // exception here is only logged and does not stop the loop below.
                    if (this.isConnected) {
                        subscribe(userTopic(configuration.userId), qosLevel)
                        subscribe(networkTopic(configuration.networkId), qosLevel)
                    }
                }
            } catch (e: Exception) {
                Log.e("MQTTConnectionListener", "onSuccess! exception  ${e.message}")
            }

            // For an entry with an empty userId or the caller's own userId, this subscribes to the
            // network's suspend topic; otherwise it subscribes to that user's message topic. For
            // example, own user "u1" and entry "u2" give "user/u2/message".
            configuration.networks
                .forEach {
                    if (it.userId.isNullOrEmpty() || it.userId == configuration.userId) {
                        client?.subscribe(otherNetworkTopic(it.networkId), qosLevel)
                    } else {
                        client?.subscribe(otherUserTopic(it.userId), qosLevel)
                    }
                }
        }

        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
            Logger.Service.withTag("MQTTManager").errorLocal("MQTTConnectionListener.onFailure $exception")
            stateProcessor.onNext(MQTTStateEvent(MQTTState.DISCONNECTED))
            logException(
                throwable = exception,
                bundle = eventBundle(MQTTError.WHILE_CONNECTING, exception)
            )
        }
    }

    private fun logException(
        throwable: Throwable,
        bundle: Bundle
    ) {
        Analyzer.Service.with(context).report("mqtt", bundle)
        Logger.Service.noTag().error(throwable)
    }

    /**
     * Reads the stored configuration, so if none is stored, user_id and client_id are null.
     */
    private fun eventBundle(error: MQTTError, throwable: Throwable) =
        Bundle().apply {
            putString("user_id", configuration?.userId)
            putString("client_id", configuration?.clientId)
            putString("action_happened", error.problem)
            putString("reason", throwable.toString())
            putString("details", "has_internet_connection:${isNetworkAvailable()}")
        }

    private fun createClient(configuration: MQTTConfiguration): Completable =
        Completable.fromAction {
            // An existing client is reused, so a new brokerUrl or clientId in a later
            // configuration has no effect until client has been cleared.
            client = client ?: client(configuration)
        }

    /**
     * Returns false when the service is unavailable or there is no active network.
     */
    private fun isNetworkAvailable(): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo
            ?.isConnected ?: false

    private fun connectToBroker(configuration: MQTTConfiguration) =
        tryConnectToBroker(configuration)

    private fun tryConnectToBroker(configuration: MQTTConfiguration): Completable =
        Completable.fromAction {
            try {
                stateProcessor.onNext(MQTTStateEvent(MQTTState.CONNECTING))
                // connect returns immediately, and its result arrives later in
                // MQTTConnectionListener.
                client?.connect(options(configuration), null, MQTTConnectionListener(configuration))
            } catch (exception: MqttException) {
                onConnectionException(
                    error = MQTTError.WHILE_TRYING_TO_CONNECT,
                    cause = exception,
                    configuration = configuration
                )
            }
        }

    private fun options(configuration: MQTTConfiguration) = MqttConnectOptions().apply {
        // serverId is used as the user name and the access token as the password.
        userName = configuration.serverId
        password = configuration.accessToken.toCharArray()
    }

    private fun client(configuration: MQTTConfiguration) =
        MqttAndroidClient(context, configuration.brokerUrl, configuration.clientId).apply {
            // This manager is passed to MQTTCallback as its listener, which routes messages and
            // errors back here.
            setCallback(MQTTCallback(this@MQTTManager, configuration))
        }

    // basically when asking for stuff for current user
    private fun userTopic(uid: String) = "user/%s/#".format(uid)
    /**
     * Unlike the # wildcard in userTopic, which matches every subtopic, this names a single topic;
     * for example, uid "u2" gives "user/u2/message".
     */
    private fun otherUserTopic(uid: String) = "user/%s/message".format(uid)
    private fun networkTopic(nid: String) = "network/%s/#".format(nid)
    private fun otherNetworkTopic(nid: String) = "network/%s/network.suspend".format(nid)
}
