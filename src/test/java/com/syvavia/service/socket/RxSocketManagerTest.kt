/*
 * Runs a real RxSocketManager over RxSocket against an AppServer that has one registered RPC,
 * group.getById, which echoes the id it receives. Each test first calls connect(), which
 * subscribes to the welcome message and the open state event, then connects and waits for both.
 * tearDown disconnects with USER_LOGGED_OUT before stopping the server, so no socket outlives its
 * server.
 */
package com.syvavia.service.socket

import com.syvavia.service.socket.event.state.SocketOpenEvent
import com.syvavia.service.socket.exception.BackendException
import com.syvavia.service.socket.model.RxSocketAction
import com.syvavia.service.socket.model.RxSocketRequest
import com.syvavia.service.socket.model.SocketMessageRequest
import com.syvavia.standin.AppServer
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * The app socket against the stand-in app server: connect, welcome message, RPC answers and errors.
 */
class RxSocketManagerTest {

    private lateinit var server: AppServer
    private lateinit var manager: RxSocketManager

    @Before
    fun setUp() {
        server = AppServer.start(0)
            .rpc("group.getById") { params -> JSONObject().put("_id", params.getString(0)).put("name", "Team") }
        manager = RxSocketManager(RxSocket())
    }

    @After
    fun tearDown() {
        manager.disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        server.stop()
    }

    private fun connect(): JSONObject {
        // Both futures are created before connect(), and toFuture subscribes at once, so a welcome
        // or open event emitted during connecting is not missed. Each future fails if nothing
        // arrives within ten seconds.
        val welcome = manager.onWelcomeMessage().firstOrError().timeout(10, TimeUnit.SECONDS).toFuture()
        val opened = manager.onStateEvent().ofType(SocketOpenEvent::class.java).firstOrError()
            .timeout(10, TimeUnit.SECONDS).toFuture()
        // The same token goes both into the request and into the x-eko-access-token header.
        manager.connect(RxSocketRequest(server.address(), "token-1"), mapOf("x-eko-access-token" to "token-1"))
            .blockingAwait()
        opened.get()
        return JSONObject(welcome.get())
    }

    @Test
    fun connectsAndReceivesTheWelcomeMessage() {
        val welcome = connect()
        assertEquals("network-1", welcome.getJSONObject("data").getJSONObject("network").getString("_id"))
    }

    @Test
    fun answersACallWithItsResult() {
        connect()
        // The single parameter "g1" reaches the handler as params[0], which it echoes back as _id
        // next to the fixed name "Team".
        val answer = manager.send(SocketMessageRequest(RxSocketAction("group.getById")).params("g1")).blockingGet()
        assertEquals("g1", answer.jsonResult().getString("_id"))
        assertEquals("Team", answer.jsonResult().getString("name"))
        assertTrue(server.calls().contains("group.getById"))
    }

    @Test
    fun reportsAServerErrorAsBackendException() {
        connect()
        // Mapping to Any and then onErrorReturn turns a failed call into a value, so blockingGet
        // returns the error instead of throwing it.
        val error = manager.send(SocketMessageRequest(RxSocketAction("no.such.method")))
            .map<Any> { it }
            .onErrorReturn { it }
            .blockingGet()
        assertTrue(error is BackendException)
        // No handler is registered for no.such.method, and that failure must arrive as a
        // BackendException whose ekoCode is 404.
        assertEquals(404, (error as BackendException).ekoCode)
    }

    @Test
    fun legacyCallsGetTheSameAnswers() {
        connect()
        // With legacyParsed(true), the answer is read through result() rather than jsonResult().
        val answer = manager.send(SocketMessageRequest(RxSocketAction("user.acceptLegalAgreement")).legacyParsed(true))
            .blockingGet()
        assertEquals(true, answer.result())
    }
}
