// Jobs: K2 (token renewal at 80 %), K3 (push registration), K6 (user notification settings), K15 (content check)
package com.elvivik.socialcloud.sdk

import android.app.Application
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository
import com.elvivik.socialcloud.sdk.push.AmityFcm
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.standin.SocialCloudServer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The chat SDK's session and device calls of the first commit (AmityCoreClient, SessionRepository, AmityFcm,
 * AmityUserNotification) against the stand-in SDK server: a logged-in session is due for renewal at 80 % of its
 * lifetime; the device registers its push token and logging out unregisters it; notification settings and the
 * content check are read from the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class SdkSessionPushTest {

    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var server: SocialCloudServer
    /** A new user each test: the SDK keeps an earlier test's session, whose token an earlier server gave. */
    private val user = "alice-" + System.nanoTime()

    private fun <T> onWorker(work: () -> T): T = worker.submit<T> { work() }.get(60, TimeUnit.SECONDS)

    @Before
    fun setUp() {
        server = SocialCloudServer.start(0, 0).useAsSdkEndpoint()
        EkoSdkInitProvider.init(RuntimeEnvironment.getApplication())
        val address = server.httpAddress()
        onWorker {
            AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(address, address, "127.0.0.1")).blockingAwait(20, TimeUnit.SECONDS)
            AmityCoreClient.login(user, null).displayName("Alice").build().submit().blockingAwait(20, TimeUnit.SECONDS)
        }
    }

    @After
    fun tearDown() {
        runCatching { onWorker { AmityCoreClient.disconnect().blockingAwait(10, TimeUnit.SECONDS) } }
        server.stop()
        worker.shutdownNow()
    }

    @Test
    fun theSessionIsDueForRenewalAtEightyPercentOfItsLifetime() {
        val account = onWorker { SessionRepository().getCurrentAccount().blockingGet() }
        val lifetime = account.expiresAt.millis - account.issuedAt.millis
        assertTrue(lifetime >= TimeUnit.DAYS.toMillis(30))
        val due = account.aboutToExpireAt.millis - account.issuedAt.millis
        assertEquals(lifetime * 0.8, due.toDouble(), 5_000.0)
    }

    @Test
    fun theDeviceRegistersItsPushTokenAndLogoutUnregistersIt() {
        onWorker {
            AmityFcm.create().setup("fcm-token-1").blockingAwait(10, TimeUnit.SECONDS)
            AmityCoreClient.registerPushNotification().blockingAwait(10, TimeUnit.SECONDS)
        }
        assertTrue(server.calls().contains("POST /api/v1/notification"))

        onWorker { AmityCoreClient.logout().blockingAwait(10, TimeUnit.SECONDS) }
        assertTrue(server.calls().contains("DELETE /api/v1/notification"))
    }

    @Test
    fun notificationSettingsAndTheContentCheckComeFromTheServer() {
        onWorker {
            AmityCoreClient.notification().enable().blockingAwait(10, TimeUnit.SECONDS)
            AmityCoreClient.notification().disable().blockingAwait(10, TimeUnit.SECONDS)
        }
        assertEquals(2, server.calls().count { it == "POST /api/v3/notification/setting" })
        assertTrue(onWorker { AmityCoreClient.notification().getSettings().blockingGet() }.isEnabled)
        assertNotNull(onWorker { AmityCoreClient.getContentCheck().blockingGet() })
    }
}
