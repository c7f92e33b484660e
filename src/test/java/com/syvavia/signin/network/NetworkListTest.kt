package com.syvavia.signin.network

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.eko.R
import com.syvavia.signin.auto.SignInAutoActivity
import com.syvavia.signin.auto.SignInAutoIntent
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.start.ScreenText
import com.syvavia.start.SignInBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An identity provider sign-in refused because the network is suspended opens the network screen, which lists
 * the account's organisation networks from the server, earliest created first; tapping one enters it (signs in to it
 * again).
 */
@RunWith(RobolectricTestRunner::class)
class NetworkListTest {

    @Test
    fun networksAreListedOldestFirstAndATapEntersOne() {
        // Every provider sign-in is refused with the suspended-network error, which the sign-in
        // screen must answer by opening the network screen.
        val server = HomeBed.start().rest("POST", "/api/v2/auth/idp") { _, _ ->
            throw AppServer.RpcError(400103, "network has been suspended")
        }
        server.rest("GET", "/api/v2/auth/networks") { _, _ ->
            JSONObject().put("networks", JSONArray()
                .put(JSONObject().put("_id", "n-a").put("name", "Alpha").put("domain", "alpha.example").put("createdAt", "2024-02-01T08:00:00.000Z"))
                .put(JSONObject().put("_id", "n-b").put("name", "Beta").put("domain", "beta.example").put("createdAt", "2023-01-01T08:00:00.000Z")))
        }
        try {
            SignInBed.installBrowser()
            // Waits for a sign-in screen whose True button is visible, since HomeBed.start turned
            // idp_sso_shown on.
            val signIn = SignInBed.signInScreenWhere { it.findViewById<View>(R.id.true_button).visibility == View.VISIBLE }
            HomeBed.signInThroughIdp(signIn)
            assertTrue("sign-in opened nothing", SignInBed.until { shadowOf(signIn).peekNextStartedActivity() != null })
            val toNetworks = shadowOf(signIn).nextStartedActivity
            assertEquals(NetworkActivity::class.java.name, toNetworks.component!!.className)
            val screen = Robolectric.buildActivity(NetworkActivity::class.java, toNetworks).setup().get()
            assertTrue(SignInBed.until { "Alpha" in ScreenText.of(screen) })
            val text = ScreenText.of(screen)
            // Beta has the earlier createdAt (2023-01-01 against 2024-02-01), so oldest-first puts
            // its name before Alpha's in the screen text even though the server sent Alpha first.
            assertTrue(text, text.indexOf("Beta") < text.indexOf("Alpha"))
            assertTrue(text.contains("beta.example"))
            assertTrue(server.calls().contains("GET /api/v2/auth/networks"))
            assertEquals(screen.getString(R.string.multi_network_sub_title),
                screen.findViewById<TextView>(R.id.activity_network_welcome_sub_title).text.toString())
            assertEquals(View.GONE, screen.findViewById<View>(R.id.activity_network_new_network).visibility)

            // Only attached rows are searched, and single fails if no row, or more than one row,
            // reads Alpha.
            val list = screen.findViewById<RecyclerView>(R.id.rvWelcome)
            (0 until list.childCount).map { list.getChildAt(it) }
                .single { it.findViewById<TextView>(android.R.id.text1).text == "Alpha" }.performClick()
            val entered = shadowOf(screen).nextStartedActivity
            assertEquals(SignInAutoActivity::class.java.name, entered.component!!.className)
            assertEquals("n-a", SignInAutoIntent.getNetworkId(entered))
            assertEquals("Alpha", SignInAutoIntent.getNetworkName(entered))
            // Entering from the list is a plain new sign-in, so the intent must not carry the
            // suspended flag.
            assertFalse(SignInAutoIntent.isSuspendedNetwork(entered))
        } finally {
            HomeBed.stop()
        }
    }
}
