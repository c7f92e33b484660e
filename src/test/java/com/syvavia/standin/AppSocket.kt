package com.syvavia.standin

import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.event.state.SocketOpenEvent
import com.syvavia.service.socket.model.RxSocketRequest
import java.util.concurrent.TimeUnit

/**
 * One stand-in app server per test process, with the app's shared socket connected to it and the app's server setting
 * pointing at it; tests add the answers they need.
 */
object AppSocket {

    val server: AppServer by lazy {
        AppServer.start(0).also { server ->
            System.setProperty("syvavia.server.http", server.address())
            val manager = RxSocketProvider.getManager()
            val opened = manager.onStateEvent().ofType(SocketOpenEvent::class.java).firstOrError()
                .timeout(10, TimeUnit.SECONDS).toFuture()
            manager.connect(RxSocketRequest(server.address(), "t"), mapOf("x-eko-access-token" to "t")).blockingAwait()
            opened.get()
        }
    }
}
