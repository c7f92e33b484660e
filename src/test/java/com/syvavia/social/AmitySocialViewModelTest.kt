// Social feed tab: tokens, SDK login
package com.syvavia.social

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import com.syvavia.App.Eko
import com.syvavia.api.EkoClientProperties
import com.syvavia.config.EkoFeature
import com.syvavia.core.service.room.auth.RoomAuthProvider
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.home.HomeActivity2
import com.syvavia.network.s.ASCEvent
import com.syvavia.network.s.ASCEventBus
import com.syvavia.standin.AppServer
import com.syvavia.standin.SocialCloudServer
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.worktest.WorkBed
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * The social tab's sign-in to the chat SDK (AmitySocialViewModel, through the app's own injected
 * domain): with no stored SDK token, a fresh one is fetched from the app server (api/v1/auth/amity/push) and the SDK,
 * whose session of the same user had expired, logs in again with it on the stand-in SDK server (secure mode).
 */
@RunWith(RobolectricTestRunner::class)
class AmitySocialViewModelTest {

    private val worker = Executors.newSingleThreadExecutor()
    private val social = SocialCloudServer.start(0, 0).useAsSdkEndpoint()
    private val appServer = AppServer.start(0)
    private val user = "kim-" + System.nanoTime()

    private fun <T> onWorker(work: () -> T): T = worker.submit<T> { work() }.get(30, TimeUnit.SECONDS)

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    /** The app server asks the SDK server for an auth token of the user (server to server). */
    private fun authTokenOf(userId: String): String {
        val connection = URL(social.httpAddress() + "api/v3/authentication/token").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(JSONObject().put("userId", userId).toString().toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().readText()).getString("authToken")
    }

    /** The SDK server's answer to a session check with [token]. */
    private fun sessionCheck(token: String?): Int {
        val connection = URL(social.httpAddress() + "api/v3/sessions").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        return connection.responseCode
    }

    @After
    fun tearDown() {
        runCatching { onWorker { AmityCoreClient.disconnect().blockingAwait(10, TimeUnit.SECONDS) } }
        social.stop()
        appServer.stop()
        worker.shutdownNow()
        System.clearProperty("syvavia.server.http")
    }

    @Test
    fun aFreshTokenLogsTheSdkInAgainAfterItsSessionExpired() {
        EkoSdkInitProvider.init(RuntimeEnvironment.getApplication())
        val address = social.httpAddress()
        // The SDK's session of this user ends: its token expires and no renewal is given.
        social.accessTokenLifetime(1500)
        onWorker {
            AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(address, address, "127.0.0.1")).blockingAwait(20, TimeUnit.SECONDS)
            AmityCoreClient.login(user, object : SessionHandler {
                override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) = Unit
            }).displayName("Kim").build().submit().blockingAwait(20, TimeUnit.SECONDS)
        }
        waitFor { AmityCoreClient.getCurrentSessionState() is SessionState.TokenExpired }
        assertTrue(AmityCoreClient.getCurrentSessionState() is SessionState.TokenExpired)
        val expired = onWorker { SessionRepository().getCurrentAccount().blockingGet().accessToken }
        waitFor { sessionCheck(expired) == HttpURLConnection.HTTP_UNAUTHORIZED }

        social.accessTokenLifetime(TimeUnit.DAYS.toMillis(30)).secureMode(true)
        appServer.rest("POST", "/api/v1/auth/amity/push") { _, _ -> JSONObject().put("token", authTokenOf(user)) }
        System.setProperty("syvavia.server.http", appServer.address())
        EkoSharedPreferences.myUserId().set(user)
        // The sign-in store outlives a test's Application: no region of an earlier test (the server is the setting).
        RoomAuthProvider.provide(RuntimeEnvironment.getApplication()).authRegion().clear().blockingAwait()
        onWorker { Eko.app().domain.amityPushNotiTokenClear.execute(EkoClientProperties()).blockingAwait(10, TimeUnit.SECONDS) }

        onWorker { AmitySocialViewModel().registerAmitySocialCloudIfNeeded().blockingAwait(20, TimeUnit.SECONDS) }

        assertTrue(appServer.calls().contains("POST /api/v1/auth/amity/push"))
        assertEquals(2, social.calls().count { it == "POST /api/v4/sessions" || it == "POST /api/v3/sessions" })
        assertTrue(AmityCoreClient.getCurrentSessionState() is SessionState.Established)
        assertEquals(user, AmityCoreClient.getUserId())
    }

    /** The SDK signs in (LOGGING_IN) while the user is away from home: back on home, the social tab shows a fresh feed. */
    @Test
    fun aSignInWhileHomeIsAwayRefreshesTheFeedOnReturn() {
        HomeBed.start()
        try {
            val tab = WorkBed.homeTab(EkoFeature.SOCIAL)
            @Suppress("UNCHECKED_CAST")
            val home = HomeBed::class.java.getDeclaredField("shown").apply { isAccessible = true }.get(HomeBed) as ActivityController<HomeActivity2>
            val feed = { tab.childFragmentManager.findFragmentById(R.id.fragment_social_container) }
            home.pause().stop()
            val before = feed()
            ASCEventBus.publish(ASCEvent.LOGGING_IN)
            SignInBed.settle(300)
            home.restart().resume()
            assertTrue(SignInBed.until { feed() != null && feed() !== before })
        } finally {
            WorkBed.stopHome()
        }
    }
}
