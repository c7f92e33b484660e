package com.syvavia.signin.network

import com.syvavia.App.Eko
import com.syvavia.config.EkoConfig
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.signin.auto.NotificationSignInAutoIntent
import com.syvavia.signin.auto.SignInAutoActivity
import com.syvavia.start.SignInBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A notification of another network switches to it; a suspended network is refused before anything is
 * changed: home opens with the suspended error and the account stays signed in.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchNetworkTest {

    @Test
    fun suspendedNetworkIsRefused() {
        val server = SignInBed.start()
        server.rest("GET", "/api/v2/auth/networks") { _, _ ->
            JSONObject().put("networks", JSONArray().put(JSONObject().put("_id", "n-2").put("name", "Closed")
                .put("isSuspended", true).put("createdAt", "2023-01-01T08:00:00.000Z")))
        }
        try {
            shadowOf(SignInBed.signIn()).nextStartedActivity // the configuration screen after sign-in: not opened here
            // test() subscribes a TestObserver to fetch-then-activate; waiting only for
            // isTerminated lets the chain end either way, so this step does not assert success.
            val activated = EkoConfig().let { it.fetch().andThen(it.activate()) }.test()
            assertTrue(SignInBed.until { activated.isTerminated })
            val notification = NotificationSignInAutoIntent(RuntimeEnvironment.getApplication(), "direct", "n-2", "thread-1")
            val auto = Robolectric.buildActivity(SignInAutoActivity::class.java, notification).setup().get()
            assertTrue(SignInBed.until { shadowOf(auto).peekNextStartedActivity() != null })
            val home = shadowOf(auto).nextStartedActivity
            assertEquals(HomeActivity2::class.java.name, home.component!!.className)
            assertEquals(R.string.network_suspended_dialog_title, OpenHomeIntent.getError(home)!!.title)
            assertTrue(server.calls().contains("GET /api/v2/auth/networks"))
            // Any POST to a path containing auth/network would mean the switch went ahead; the
            // refusal must happen using reads only.
            assertTrue(server.calls().none { it.contains("auth/network") && it.startsWith("POST") })
            // Confirms the refusal left the existing session in place.
            assertTrue(Eko.app().domain.userAuthenticated.execute().blockingGet())
        } finally {
            SignInBed.stop(server)
        }
    }
}
