package com.syvavia.signin.auto

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import com.syvavia.config.view.UpdateConfigActivity
import com.syvavia.start.SignInBed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signing in without the sign-in screen, from a sign-in link or a network picked in the switcher. */
@RunWith(RobolectricTestRunner::class)
class SignInAutoTest {

    /** A sign-in link's code goes to the server; signed in, the configuration screen opens. */
    @Test
    fun linkCodeSignsIn() {
        val server = SignInBed.start()
        server.rest("POST", "/api/v1/auth/code") { body, _ ->
            check(body.contains("authCode=code-7")) { body }
            SignInBed.token()
        }
        try {
            SignInBed.signInScreen()
            val link = Intent(RuntimeEnvironment.getApplication(), SignInAutoActivity::class.java)
                .setData(Uri.parse("https://example.com/signin?authCode=code-7&regionCode=local"))
            val auto = Robolectric.buildActivity(SignInAutoActivity::class.java, link).setup().get()
            assertTrue(SignInBed.until { shadowOf(auto).peekNextStartedActivity() != null })
            assertTrue(server.calls().contains("POST /api/v1/auth/code"))
            assertEquals(UpdateConfigActivity::class.java.name, shadowOf(auto).nextStartedActivity.component!!.className)
        } finally {
            SignInBed.stop(server)
        }
    }

    /** A suspended network is refused: the suspended dialog shows, nothing is asked of the server, no screen opens. */
    @Test
    fun suspendedNetworkIsRefused() {
        val server = SignInBed.start()
        try {
            val intent = SignInAutoIntent(RuntimeEnvironment.getApplication()).setNetworkId("network-2")
                .setNetworkName("Closed").setSuspendedNetwork(true)
            val auto = Robolectric.buildActivity(SignInAutoActivity::class.java, intent).setup().get()
            assertTrue(SignInBed.until { auto.supportFragmentManager.fragments.any { it is DialogFragment } })
            assertTrue(server.calls().isEmpty())
            assertNull(shadowOf(auto).nextStartedActivity)
        } finally {
            SignInBed.stop(server)
        }
    }
}
