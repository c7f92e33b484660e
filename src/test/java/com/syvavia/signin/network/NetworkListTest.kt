package com.syvavia.signin.network

import android.view.View
import android.widget.TextView
import com.syvavia.eko.R
import com.syvavia.start.ScreenText
import com.syvavia.start.SignInBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** S21: the network screen lists the account's organisation networks from the server, earliest created first. */
@RunWith(RobolectricTestRunner::class)
class NetworkListTest {

    @Test
    fun networksAreListedOldestFirst() {
        val server = SignInBed.start()
        server.rest("GET", "/api/v2/auth/networks") { _, _ ->
            JSONObject().put("networks", JSONArray()
                .put(JSONObject().put("_id", "n-a").put("name", "Alpha").put("domain", "alpha.example").put("createdAt", "2024-02-01T08:00:00.000Z"))
                .put(JSONObject().put("_id", "n-b").put("name", "Beta").put("domain", "beta.example").put("createdAt", "2023-01-01T08:00:00.000Z")))
        }
        try {
            SignInBed.signIn()
            val screen = Robolectric.buildActivity(NetworkActivity::class.java).setup().get()
            assertTrue(SignInBed.until { "Alpha" in ScreenText.of(screen) })
            val text = ScreenText.of(screen)
            assertTrue(text, text.indexOf("Beta") < text.indexOf("Alpha"))
            assertTrue(text.contains("beta.example"))
            assertTrue(server.calls().contains("GET /api/v2/auth/networks"))
            assertEquals(screen.getString(R.string.multi_network_sub_title),
                screen.findViewById<TextView>(R.id.activity_network_welcome_sub_title).text.toString())
            assertEquals(View.GONE, screen.findViewById<View>(R.id.activity_network_new_network).visibility)
        } finally {
            SignInBed.stop(server)
        }
    }
}
