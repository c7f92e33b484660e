package com.syvavia.standin

import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.service.socket.event.state.SocketOpenEvent
import com.syvavia.service.socket.model.RxSocketRequest
import java.util.concurrent.TimeUnit

/**
 * A stand-in app server for one test, with the app's shared socket connected to it and the app's server setting
 * pointing at it; tests add the answers they need.
 */
object AppSocket {

    fun start(): AppServer {
        val server = AppServer.start(0)
        System.setProperty("syvavia.server.http", server.address())
        // an earlier test class may have left the shared socket open, or an app subscribed to it: a new manager here
        com.syvavia.testing.SocketBed.freshManager()
        val manager = RxSocketProvider.getManager()
        val opened = manager.onStateEvent().ofType(SocketOpenEvent::class.java).firstOrError()
            .timeout(10, TimeUnit.SECONDS).toFuture()
        manager.connect(RxSocketRequest(server.address(), "t"), mapOf("x-eko-access-token" to "t")).blockingAwait()
        opened.get()
        return server
    }

    fun stop(server: AppServer) {
        RxSocketProvider.getManager().disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        server.stop()
        System.clearProperty("syvavia.server.http")
    }
}
