// Session login: a refused login
package com.elvivik.socialcloud.sdk.api.core.session

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.standin.SocialCloudServer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The login (AmitySessionEstablisher, LoginUseCase, SessionRepository) when the server refuses it: a
 * globally banned user's login fails at once with USER_IS_GLOBAL_BANNED (no retries) and no session is established.
 */
@RunWith(RobolectricTestRunner::class)
class RefusedLoginTest {

    /**
     * A single-thread executor runs setup and then login off the test thread, both on the same
     * thread and in that order.
     */
    private val worker = Executors.newSingleThreadExecutor()
    private val server = SocialCloudServer.start(0, 0).useAsSdkEndpoint()

    @After
    fun tearDown() {
        server.stop()
        worker.shutdownNow()
    }

    @Test
    fun aGloballyBannedUserIsNotLoggedIn() {
        EkoSdkInitProvider.init(RuntimeEnvironment.getApplication())
        // The nanoTime suffix gives each run a user id that no earlier run used.
        val user = "mallory-" + System.nanoTime()
        // The ban is placed before any SDK call, so the very first login request is refused.
        server.banGlobally(user)
        val address = server.httpAddress()

        // Future.get rethrows a failure inside the block wrapped in ExecutionException. It throws
        // TimeoutException if the block takes longer than 30 seconds.
        val error = worker.submit<Throwable?> {
            // setup has to finish before login is built, so blockingAwait holds the worker thread
            // for up to 20 seconds while it runs.
            AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(address, address, "127.0.0.1")).blockingAwait(20, TimeUnit.SECONDS)
            // materialize turns the refused login into a Notification that blockingGet returns.
            // Its error is null if login succeeded, which makes error!! below fail.
            AmityCoreClient.login(user, null).build().submit().timeout(20, TimeUnit.SECONDS).materialize<Any>().blockingGet().error
        }.get(30, TimeUnit.SECONDS)

        assertEquals(AmityError.USER_IS_GLOBAL_BANNED, AmityError.from(error!!))
        // Exactly one session POST, whatever API version is in the path, shows that the refused
        // login was not retried.
        assertEquals(1, server.calls().count { it.startsWith("POST /api/v") && it.endsWith("/sessions") })
        // Only Established is ruled out; which other state the session is in is not checked.
        assertFalse(AmityCoreClient.getCurrentSessionState() is SessionState.Established)
    }
}
