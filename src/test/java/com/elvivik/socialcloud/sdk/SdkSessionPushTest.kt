// Token renewal at 80 %, push registration, notifications turned on after sign-in (settings read back), content check
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository
import com.elvivik.socialcloud.sdk.push.AmityFcm
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.social.SdkHomeBed
import com.syvavia.standin.SocialCloudServer
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The chat SDK's session and device calls (AmityCoreClient, SessionRepository, AmityFcm,
 * AmityUserNotification) against the stand-in SDK server: a logged-in session is due for renewal at 80 % of its
 * lifetime; the device registers its push token and logging out unregisters it; the content check is read from the
 * server. After the user signs in to the app, the welcome sync turns the user's notifications on; settings read back
 * as set.
 */
@RunWith(RobolectricTestRunner::class)
class SdkSessionPushTest {

    private val worker = Executors.newSingleThreadExecutor()
    private var server: SocialCloudServer? = null
    /** A new user each test: the SDK keeps an earlier test's session, whose token an earlier server gave. */
    private val user = "alice-" + System.nanoTime()

    private fun <T> onWorker(work: () -> T): T = worker.submit<T> { work() }.get(60, TimeUnit.SECONDS)

    private fun logIn(): SocialCloudServer {
        val server = SocialCloudServer.start(0, 0).useAsSdkEndpoint().also { server = it }
        EkoSdkInitProvider.init(RuntimeEnvironment.getApplication())
        val address = server.httpAddress()
        onWorker {
            AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(address, address, "127.0.0.1")).blockingAwait(20, TimeUnit.SECONDS)
            AmityCoreClient.login(user, null).displayName("Alice").build().submit().blockingAwait(20, TimeUnit.SECONDS)
        }
        return server
    }

    @After
    fun tearDown() {
        server?.let {
            runCatching { onWorker { AmityCoreClient.disconnect().blockingAwait(10, TimeUnit.SECONDS) } }
            it.stop()
        }
        worker.shutdownNow()
    }

    @Test
    fun theSessionIsDueForRenewalAtEightyPercentOfItsLifetime() {
        logIn()
        val account = onWorker { SessionRepository().getCurrentAccount().blockingGet() }
        val lifetime = account.expiresAt.millis - account.issuedAt.millis
        assertTrue(lifetime >= TimeUnit.DAYS.toMillis(30))
        val due = account.aboutToExpireAt.millis - account.issuedAt.millis
        assertEquals(lifetime * 0.8, due.toDouble(), 5_000.0)
    }

    @Test
    fun theDeviceRegistersItsPushTokenAndLogoutUnregistersIt() {
        val server = logIn()
        onWorker {
            AmityFcm.create().setup("fcm-token-1").blockingAwait(10, TimeUnit.SECONDS)
            AmityCoreClient.registerPushNotification().blockingAwait(10, TimeUnit.SECONDS)
        }
        assertTrue(server.calls().contains("POST /api/v1/notification"))

        onWorker { AmityCoreClient.logout().blockingAwait(10, TimeUnit.SECONDS) }
        assertTrue(server.calls().contains("DELETE /api/v1/notification"))
    }

    @Test
    fun theContentCheckComesFromTheServer() {
        logIn()
        assertNotNull(onWorker { AmityCoreClient.getContentCheck().blockingGet() })
    }

    // The welcome sync's SDK login flow goes on to turn notifications on; a disable reads back as set.
    @Test
    fun signingInTurnsTheUsersNotificationsOn() {
        SdkHomeBed.start()
        try {
            HomeBed.home()
            assertTrue(MainLoop.until { SdkHomeBed.social.calls().contains("POST /api/v3/notification/setting") })
            assertTrue(onWorker { AmityCoreClient.notification().getSettings().blockingGet() }.isEnabled)
            onWorker { AmityCoreClient.notification().disable().blockingAwait(10, TimeUnit.SECONDS) }
            assertFalse(onWorker { AmityCoreClient.notification().getSettings().blockingGet() }.isEnabled)
        } finally {
            SdkHomeBed.stop()
        }
    }
}
