package com.syvavia.start

import com.syvavia.config.view.UpdateConfigActivity
import com.syvavia.home.HomeActivity2
import com.syvavia.signin.landing.StartUpConfigActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Signing in with a username and password against the app server stand-in: the credentials go to the
 * server's login address, the socket opens (welcome, push token), then the remote configuration screen and home
 * open. A credentials sign-in is a single-network (legacy) one, so home's AccountIsLegacyNetwork signs the user out
 * again and the start-up screen comes back.
 */
@RunWith(RobolectricTestRunner::class)
class SignInRunTest {
    @Test
    fun credentialsSignInReachesHome() {
        val server = SignInBed.start(JSONObject()
            .put("domains", JSONArray().put(JSONObject().put("id", "example").put("name", "example.com"))))
        try {
            val signIn = SignInBed.signIn()
            assertTrue(server.calls().contains("POST /api/v1/auth/login"))
            assertTrue(SignInBed.until { server.calls().contains("v3/user.registerDeviceForPushNotifications") })
            val toConfig = shadowOf(signIn).nextStartedActivity
            assertEquals(UpdateConfigActivity::class.java.name, toConfig.component!!.className)

            val config = Robolectric.buildActivity(UpdateConfigActivity::class.java, toConfig).setup().get()
            assertTrue(SignInBed.until { shadowOf(config).peekNextStartedActivity() != null })
            val toHome = shadowOf(config).nextStartedActivity
            assertEquals(HomeActivity2::class.java.name, toHome.component!!.className)

            val home = Robolectric.buildActivity(HomeActivity2::class.java, toHome).setup().get()
            assertTrue(SignInBed.until { shadowOf(home).peekNextStartedActivity() != null })
            print(ScreenText.of(home))
            // the legacy sign-in is undone: the server hears the logout, the start-up screen opens again
            assertTrue(SignInBed.until { server.calls().contains("v3/user.logout") })
            assertEquals(StartUpConfigActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        } finally {
            SignInBed.stop(server)
        }
    }
}
