package com.syvavia.signin

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.google.firebase.firestore.FirebaseFirestore
import com.syvavia.eko.R
import com.syvavia.signin.landing.StartUpConfigActivity
import com.syvavia.standin.AppServer
import com.syvavia.start.ScreenText
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S14 error path: the server refuses the credentials, sign-in shows an error dialog and opens no screen. */
@RunWith(RobolectricTestRunner::class)
class SignInRefusedTest {
    @Test
    fun refusedCredentialsShowAnErrorAndStay() {
        val server = AppServer.start(0).rest("POST", "/api/v1/auth/login") { _, _ ->
            throw AppServer.RpcError(400, "invalid credentials")
        }
        try {
            val http = server.address()
            System.setProperty("syvavia.server.http", http)
            val region = JSONObject().put("id", "local").put("code", "local").put("name", "This machine")
                .put("config", JSONObject().put("http", http).put("km", http))
            val value = JSONObject().put("username_password_shown", true)
                .put("regions", JSONObject().put("default", "local").put("endpoint", JSONArray().put(region)))
            System.setProperty("syvavia.firestore.json", JSONObject().put("startup_config", JSONArray().put(
                JSONObject().put("android_deprecated_app_id", "com.example.app").put("version", 160514)
                    .put("value", value))).toString())
            FirebaseFirestore.reset()

            val launcher = Robolectric.buildActivity(StartUpConfigActivity::class.java).setup().get()
            ScreenText.settle()
            val signIn = Robolectric.buildActivity(SignInActivity::class.java, shadowOf(launcher).nextStartedActivity)
                .setup().get()
            ScreenText.settle()
            signIn.findViewById<EditText>(R.id.login_username_edittext).setText("alice")
            signIn.findViewById<EditText>(R.id.login_password_edittext).setText("wrong")
            signIn.findViewById<android.view.View>(R.id.login_button).performClick()
            ScreenText.settle(4000)

            assertTrue(server.calls().contains("POST /api/v1/auth/login"))
            assertTrue(signIn.supportFragmentManager.fragments.any { it is DialogFragment })
            assertNull(shadowOf(signIn).nextStartedActivity)
        } finally {
            server.stop()
            System.clearProperty("syvavia.firestore.json")
            System.clearProperty("syvavia.server.http")
            FirebaseFirestore.reset()
        }
    }
}
