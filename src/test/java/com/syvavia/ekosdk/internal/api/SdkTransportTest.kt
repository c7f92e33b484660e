// Jobs: O30 (SDK transport: the SDK's REST clients on the stored endpoint)
package com.syvavia.ekosdk.internal.api

import android.app.Application
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.standin.SocialCloudServer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The first commit's AmityHttpClient and EkoEndpoint against the stand-in SDK server: the endpoint the SDK was set up
 * with is stored and read back, each API is made once and reused, and a new endpoint drops the clients so that the
 * next calls go to the new server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class SdkTransportTest {

    private val worker = Executors.newSingleThreadExecutor()
    private val servers = mutableListOf<SocialCloudServer>()

    private fun <T> onWorker(work: () -> T): T = worker.submit<T> { work() }.get(60, TimeUnit.SECONDS)

    private fun setUpOn(): SocialCloudServer {
        val server = SocialCloudServer.start(0, 0).useAsSdkEndpoint().also { servers.add(it) }
        val address = server.httpAddress()
        onWorker { AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(address, address, "127.0.0.1")).blockingAwait(20, TimeUnit.SECONDS) }
        return server
    }

    private fun notifications() = onWorker { AmityHttpClient.get(EkoNotificationApi::class) }

    @Before
    fun setUp() = EkoSdkInitProvider.init(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        runCatching { onWorker { AmityCoreClient.disconnect().blockingAwait(10, TimeUnit.SECONDS) } }
        servers.forEach { it.stop() }
        worker.shutdownNow()
    }

    @Test
    fun theClientsFollowTheStoredEndpoint() {
        val first = setUpOn()
        onWorker { AmityCoreClient.login("kim-" + System.nanoTime(), null).build().submit().blockingAwait(20, TimeUnit.SECONDS) }
        assertTrue(onWorker { EkoEndpoint.getHttpUrl() }.startsWith(first.httpAddress().trimEnd('/')))
        val api = notifications()
        assertSame(api, notifications())
        onWorker { api.getUserSettings().blockingGet() }
        assertTrue(first.calls().contains("GET /api/v3/notification/setting"))

        val second = setUpOn()
        val end = System.currentTimeMillis() + 10_000
        while (notifications() === api && System.currentTimeMillis() < end) Thread.sleep(10)
        // the session the first server gave is not the second's: the call reaches it and is refused
        runCatching { onWorker { AmityHttpClient.get(EkoNotificationApi::class).getUserSettings().blockingGet() } }
        assertTrue(second.calls().contains("GET /api/v3/notification/setting"))
        assertEquals(1, first.calls().count { it == "GET /api/v3/notification/setting" })
    }
}
