package com.syvavia.network

import com.syvavia.App.EkoApplication
import com.syvavia.api.EkoClientProperties
import com.syvavia.core.model.auth.AuthToken
import com.syvavia.core.model.socket.SocketScope
import com.syvavia.core.service.room.auth.RoomAuthProvider
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.service.socket.event.state.SocketOpenEvent
import com.syvavia.standin.AppServer
import com.syvavia.standin.SocialCloudServer
import com.syvavia.testing.RealApp
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/** The real Application's sign-in store (the Room auth database its Dagger graph uses): a signed-in user, or none. */
object SignedInBed {

    private val tokens get() = RoomAuthProvider.provide(RuntimeEnvironment.getApplication()).authToken()

    /** Signed in with no region chosen (the server address is the setting). */
    fun signIn(accessToken: String = "access-1") = RoomAuthProvider.provide(RuntimeEnvironment.getApplication()).authRegion().clear()
        .andThen(tokens.createOrReplace(AuthToken().apply {
        this.accessToken = accessToken
        accessTokenExpiresIn = System.currentTimeMillis() + 3_600_000
        refreshToken = "refresh-1"
        refreshTokenExpiresIn = System.currentTimeMillis() + 86_400_000
    })).blockingAwait()

    fun signOut() = tokens.clear().blockingAwait()

    fun signedIn(): Boolean = tokens.singleById("this_entity_has_no_id").map { !it.refreshToken.isNullOrEmpty() }
        .onErrorReturnItem(false).blockingGet()

    /** The live-event broker (MQTT of the SDK server stand-in) the welcome of start() names. */
    lateinit var broker: SocialCloudServer

    /**
     * The user signed in to an app server stand-in (set up by routes) whose welcome names network-1, user-1, the
     * broker and the data sets changed at the times in latestUpdate (so the app's welcome subscription syncs them).
     */
    fun start(latestUpdate: JSONObject = JSONObject(), network: JSONObject = JSONObject(), routes: AppServer.() -> Unit = {}): AppServer {
        broker = SocialCloudServer.start(0, 0)
        // the process-wide MQTT manager keeps the client (and broker) an earlier test's app made until disconnected
        SocketScope.mqttManager(RuntimeEnvironment.getApplication()).disconnect().blockingAwait()
        val server = AppServer.start(0).welcome(JSONObject().put("currentTime", System.currentTimeMillis())
            .put("network", network.put("_id", "network-1").put("isSuspended", false))
            .put("user", JSONObject().put("_id", "user-1").put("firstname", "Ann"))
            .put("latestUpdate", latestUpdate)
            .put("configuration", JSONObject().put("secondaryToken", JSONObject().put("token", "mqtt-token"))
                .put("mqtt", JSONObject().put("brokerUrl", "tcp://127.0.0.1:${broker.mqttPort()}").put("serverId", "server-7").put("clientId", "device-1"))))
            .apply(routes)
        System.setProperty("syvavia.server.http", server.address())
        signIn()
        return server
    }

    /** The app's socket opened as the program opens it (the SocketConnect home and the network receiver run). */
    fun connect() {
        val opened = RxSocketProvider.getManager().onStateEvent().ofType(SocketOpenEvent::class.java).firstOrError()
            .timeout(10, TimeUnit.SECONDS).toFuture()
        (RuntimeEnvironment.getApplication() as EkoApplication).domain.socketConnect.execute(EkoClientProperties()).blockingAwait()
        opened.get()
    }

    /** start() and connect(): the signed-in app online, its welcome processed by the real Application. */
    fun online(latestUpdate: JSONObject = JSONObject(), network: JSONObject = JSONObject(), routes: AppServer.() -> Unit = {}) =
        start(latestUpdate, network, routes).also { connect() }

    /** Ends what start() began: the app's subscriptions, its socket and broker client, the servers, the sign-in. */
    fun stop(server: AppServer) {
        val socket = RxSocketProvider.getManager()
        RealApp.release()
        socket.disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        SocketScope.mqttManager(RuntimeEnvironment.getApplication()).disconnect().blockingAwait()
        server.stop()
        broker.stop()
        signOut()
        System.clearProperty("syvavia.server.http")
    }
}
