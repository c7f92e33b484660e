// SDK transport: the SDK's REST clients on the stored endpoint
package com.syvavia.ekosdk.internal.api

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.syvavia.social.SdkHomeBed
import com.syvavia.standin.SocialCloudServer
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * AmityHttpClient and EkoEndpoint against the stand-in SDK server, once the user signed in and the
 * welcome sync set the SDK up (SdkHomeBed): the endpoint the SDK was set up with is stored and read back, each API is
 * made once and reused, and a new endpoint drops the clients so that the next calls go to the new server.
 */
@RunWith(RobolectricTestRunner::class)
class SdkTransportTest {

    private val worker = Executors.newSingleThreadExecutor()
    private var second: SocialCloudServer? = null

    private fun <T> onWorker(work: () -> T): T = worker.submit<T> { work() }.get(60, TimeUnit.SECONDS)

    private fun notifications() = onWorker { AmityHttpClient.get(EkoNotificationApi::class) }

    @After
    fun tearDown() {
        SdkHomeBed.stop()
        second?.stop()
        worker.shutdownNow()
    }

    @Test
    fun theClientsFollowTheStoredEndpoint() {
        SdkHomeBed.start()
        HomeBed.home()
        val first = SdkHomeBed.social
        assertTrue(MainLoop.until { first.calls().contains("POST /api/v3/notification/setting") }) // the SDK's login is done
        assertTrue(onWorker { EkoEndpoint.getHttpUrl() }.startsWith(first.httpAddress().trimEnd('/')))
        val api = notifications()
        assertSame(api, notifications())
        onWorker { api.getUserSettings().blockingGet() }
        val asked = first.calls().count { it == "GET /api/v3/notification/setting" }
        assertTrue(asked > 0)

        val server = SocialCloudServer.start(0, 0).useAsSdkEndpoint().also { second = it }
        val address = server.httpAddress()
        onWorker { AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(address, address, "127.0.0.1")).blockingAwait(20, TimeUnit.SECONDS) }
        val end = System.currentTimeMillis() + 10_000
        while (notifications() === api && System.currentTimeMillis() < end) Thread.sleep(10)
        // the session the first server gave is not the second's: the call reaches it and is refused
        runCatching { onWorker { AmityHttpClient.get(EkoNotificationApi::class).getUserSettings().blockingGet() } }
        assertTrue(server.calls().contains("GET /api/v3/notification/setting"))
        assertEquals(asked, first.calls().count { it == "GET /api/v3/notification/setting" })
    }
}
