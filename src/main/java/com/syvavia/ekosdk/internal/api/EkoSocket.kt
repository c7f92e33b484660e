/*
 * Keeps one process-wide socket.io connection for the signed-in account and publishes what happens
 * on it. All live state sits in the companion, so every instance shares one current socket, its
 * OkHttp dispatcher and the event streams. Calling establish tears down the old socket, builds a
 * new one through the companion's init and connects it; destroy, token expiry and disconnect all
 * go through the same teardown. Events from the current socket go out through connectionEvent(),
 * and a global-ban error goes to getGlobalBanEvents() and also ends the session through the bus
 * the constructor stored.
 */
package com.syvavia.ekosdk.internal.api

import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.session.AmityGlobalBanEvent
import com.syvavia.ekosdk.internal.api.event.SocketEventListener
import com.syvavia.ekosdk.internal.api.event.StreamDidStartListener
import com.syvavia.ekosdk.internal.api.event.StreamDidStopListener
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import com.google.common.base.Objects
import com.google.common.collect.ImmutableSet
import com.google.gson.JsonParser
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import java.net.URISyntaxException
import java.util.Arrays
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@Deprecated("")
class EkoSocket(sessionLifeCycleEventBus: SessionLifeCycleEventBus, sessionStateEventBus: SessionStateEventBus) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    init {
        // The companion's error handler publishes session termination through this lateinit field,
        // so an instance must be built before a ban error can end the session.
        companionSessionStateEventBus = this.sessionStateEventBus
    }

    @Throws(URISyntaxException::class)
    override fun establish(account: EkoAccount) {
        // Old socket and dispatcher go first so at most one socket of ours is connected.
        terminateSocket()

        currentSocket = EkoSocket.init(account)
        // currentSocket is assigned before connect, so the identity check in the event handlers
        // already matches this socket's first events.
        currentSocket.connect()
    }

    override fun onSessionStateChange(sessionState: SessionState) {

    }

    override fun destroy() {
        terminateSocket()
    }

    override fun handleTokenExpire() {
        terminateSocket()
    }

    fun disconnect() {
        terminateSocket()
    }

    private fun terminateSocket() {
        // PROXY is built from nulls and never connected, so it is not disconnected.
        if (currentSocket !== PROXY) {
            currentSocket.disconnect()
        }

        // Stops the executor of the OkHttp client behind the socket; init builds a new Dispatcher
        // because this one cannot be reused afterwards.
        currentDispatcher.executorService.shutdown()

        // currentSocket is not reset here, so it keeps pointing at the terminated socket until the
        // next establish.
        val socketHashCode = Integer.toHexString(currentSocket.hashCode())
        AmityLog.e("socket", "terminate socket: $socketHashCode")
    }

    companion object {
        @JvmStatic
        fun connectionEvent(): Flowable<SocketConnectionEvent> {
            // The BehaviorRelay replays the latest event to each new subscriber; BUFFER queues
            // events for slow consumers instead of dropping them.
            return connectionEventRelay.toFlowable(BackpressureStrategy.BUFFER)
        }

        private val TAG = EkoSocket::class.java.name

        // Placeholder socket used until a real one is established
        private val PROXY: Socket = Socket(null, null, null)

        private val rpcId = AtomicInteger(0)
        private var currentAccount: EkoAccount = EkoAccount.create("seed")

        private var currentDispatcher = Dispatcher()
        private val connectionEventRelay = BehaviorRelay.create<SocketConnectionEvent>()
        private val globalBanEventPublisher = PublishSubject.create<AmityGlobalBanEvent>()
        lateinit var companionSessionStateEventBus: SessionStateEventBus

        /**
         * Starts as PROXY; replaced only by establish.
         */
        internal var currentSocket: Socket = PROXY

        fun getGlobalBanEvents(): Flowable<AmityGlobalBanEvent> {
            // A PublishSubject does not replay, so a subscriber sees only bans raised after it
            // subscribed.
            return globalBanEventPublisher.toFlowable(BackpressureStrategy.BUFFER)
        }

        @Throws(URISyntaxException::class)
        private fun init(account: EkoAccount): Socket {
            currentDispatcher = Dispatcher()
            currentAccount = account
            val userId = account.userId
            val socketUrl = EkoEndpoint.getSocketUrl()

            AmityLog.i(TAG, "init new socket for: %s , url: %s", userId, socketUrl)

            val client = OkHttpClient.Builder()
                    .dispatcher(currentDispatcher)
                    .readTimeout(1, TimeUnit.MINUTES).build()
            val options = IO.Options()
            options.callFactory = client
            options.webSocketFactory = client
            // Caps the reconnection backoff at 10000 ms.
            options.reconnectionDelayMax = 10000L
            // Websocket only, with no polling fallback.
            options.transports = arrayOf("websocket")
            // The access token travels as a query parameter on the connection URL.
            options.query = String.format("token=%s", account.accessToken)

            val socket = IO.socket(socketUrl, options)

            ImmutableSet.builder<String>()
                    .add("connect")
                    .add("connect_error")
                    .add("connect_timeout")
                    .add("connecting")
                    .add("disconnect")
                    .add("error")
                    .add("reconnect")
                    .add("reconnect_attempt")
                    .add("reconnect_failed")
                    .add("reconnecting")
                    .add("ping")
                    .add("pong")
                    .add("message")
                    .build().forEach { event ->
                        socket.on(event) { args ->
                            if (Objects.equal(socket, currentSocket)) {
                                connectionEventRelay.accept(SocketConnectionEvent(userId, socket, event, args))
                            }
                        }
                    }

            // A disconnect initiated by the server is not retried automatically, so reconnect manually
            socket.on("disconnect") { args ->
                if (args.size > 0 && Objects.equal(args[0], "io server disconnect")) {
                    socket.connect()
                }
            }
            socket.on("error") { args ->
                try {
                    // The raw args are turned into JSON array text and parsed again; the first
                    // element must be an object with message and code, otherwise the catch below
                    // only logs it.
                    val element = JsonParser().parse(Arrays.deepToString(args))
                    val errorObject = element.asJsonArray[0].asJsonObject
                    val exception = AmityException.create(errorObject.get("message").asString, null, errorObject.get("code").asInt)
                    // Other error codes are ignored; only a global ban triggers the event and
                    // termination.
                    if (AmityError.from(exception).`is`(AmityError.USER_IS_GLOBAL_BANNED)) {
                        globalBanEventPublisher.onNext(AmityGlobalBanEvent(userId))
                        companionSessionStateEventBus.publish(SessionState.Terminated(exception))
                    }
                } catch (e: Exception) {
                    AmityLog.tag(EkoSocket.TAG).e(e, String.format("event: error arg: %s", Arrays.deepToString(args)))
                }
            }

            Completable.fromAction {
                // Runs on the io scheduler in the background each time a socket is created, so it
                // may still be running after connect.
                UserDatabase.get().channelDao().deleteAllLocallyInactiveChannelsAndUpdateAllActiveChannelsToNotReading()
            }
                    .subscribeOn(Schedulers.io())
                    .subscribe()

            // Stream start and stop listeners are bound per socket, so each new socket gets its
            // own registration.
            subscribeSocketEvent(socket, StreamDidStartListener())
            subscribeSocketEvent(socket, StreamDidStopListener())

            return socket
        }

        private fun subscribeSocketEvent(socket: Socket, listener: SocketEventListener) {
            // Each listener is registered under the event name it reports.
            socket.on(listener.event, listener)
        }
    }

}
