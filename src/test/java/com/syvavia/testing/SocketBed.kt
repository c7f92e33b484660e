package com.syvavia.testing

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
        val manager = RxSocketProvider.getManager()
        val opened = manager.onStateEvent().ofType(SocketOpenEvent::class.java).firstOrError()
            .timeout(10, TimeUnit.SECONDS).toFuture()
        manager.connect(RxSocketRequest(server.address(), "token-1"), emptyMap()).blockingAwait()
        opened.get()
        return server
    }

    fun stop(server: AppServer) {
        RxSocketProvider.getManager().disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        server.stop()
    }
}
