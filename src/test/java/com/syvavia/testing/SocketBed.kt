package com.syvavia.testing

import com.syvavia.service.socket.RxSocket
import com.syvavia.service.socket.RxSocketManager
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.service.socket.event.state.SocketOpenEvent
import com.syvavia.service.socket.model.RxSocketRequest
import com.syvavia.standin.AppServer
import java.util.concurrent.TimeUnit

/** The stand-in app server with the app's shared socket (the one RxEkoStream and the data stores use) open to it. */
object SocketBed {

    fun start(): AppServer {
        val server = AppServer.start(0)
        freshManager()
        val manager = RxSocketProvider.getManager()
        val opened = manager.onStateEvent().ofType(SocketOpenEvent::class.java).firstOrError()
            .timeout(10, TimeUnit.SECONDS).toFuture()
        manager.connect(RxSocketRequest(server.address(), "token-1"), emptyMap()).blockingAwait()
        opened.get()
        return server
    }

    /**
     * A new shared socket manager for this test. A real Application made by an earlier test of the run keeps its
     * subscriptions to the manager for the process (welcome processing that sets the signed-in user, push-token
     * registration, reconnects): on a new manager they no longer see this test's connection.
     */
    fun freshManager() {
        val shared = RxSocketProvider::class.java.getDeclaredField("sharedManager\$delegate").apply { isAccessible = true }
            .get(RxSocketProvider)
        shared.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(shared, RxSocketManager(RxSocket()))
    }

    fun stop(server: AppServer) {
        RxSocketProvider.getManager().disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        server.stop()
    }
}
