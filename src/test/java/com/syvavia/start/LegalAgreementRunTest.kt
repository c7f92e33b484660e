package com.syvavia.start

import android.widget.EditText
import com.google.firebase.firestore.FirebaseFirestore
import com.syvavia.config.view.UpdateConfigActivity
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.legalagreenment.LegalAgreementActivity
import com.syvavia.signin.SignInActivity
import com.syvavia.signin.landing.StartUpConfigActivity
import com.syvavia.standin.AppServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A network whose remote configuration asks for the legal agreement: after sign-in and the configuration screen the
 * agreement opens with its page; accepting it opens home.
 */
@RunWith(RobolectricTestRunner::class)
class LegalAgreementRunTest {
    @Test
    fun agreementIsAcceptedBeforeHome() {
        val server = AppServer.start(0)
            .rest("POST", "/api/v1/auth/login") { _, _ ->
                JSONObject().put("accessToken", "access-1").put("accessTokenExpiresIn", 3600)
                    .put("refreshToken", "refresh-1").put("refreshTokenExpiresIn", 86400)
            }
            .rest("GET", "/legal") { _, _ -> JSONObject().put("text", "Terms") }
        try {
            val http = server.address()
            System.setProperty("syvavia.server.http", http)
            val region = JSONObject().put("id", "local").put("code", "local").put("name", "This machine")
                .put("config", JSONObject().put("http", http).put("km", http))
            val value = JSONObject()
                .put("regions", JSONObject().put("default", "local").put("endpoint", JSONArray().put(region)))
                .put("username_password_shown", true)
            System.setProperty("syvavia.firestore.json", JSONObject().put("startup_config", JSONArray().put(
                JSONObject().put("android_deprecated_app_id", "com.example.app").put("version", 160514).put("value", value))).toString())
            FirebaseFirestore.reset()
            val login = JSONObject().put("enabled", true).put("settings", JSONObject().put("legalEnabled", true)
                .put("urls", JSONObject().put("en", http.trimEnd('/') + "/legal")))
            System.setProperty("syvavia.remoteconfig.json", JSONObject().put("com.syvavia.core.login", login).toString())

            val launcher = Robolectric.buildActivity(StartUpConfigActivity::class.java).setup().get()
            ScreenText.settle()
            val signIn = Robolectric.buildActivity(SignInActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
            ScreenText.settle()
            signIn.findViewById<EditText>(R.id.login_username_edittext).setText("alice")
            signIn.findViewById<EditText>(R.id.login_password_edittext).setText("secret")
            signIn.findViewById<android.view.View>(R.id.login_button).performClick()
            ScreenText.settle(5000)
            val toConfig = shadowOf(signIn).nextStartedActivity
            assertEquals(UpdateConfigActivity::class.java.name, toConfig.component!!.className)

            val config = Robolectric.buildActivity(UpdateConfigActivity::class.java, toConfig).setup().get()
            ScreenText.settle(5000)
            val toLegal = shadowOf(config).nextStartedActivity
            assertEquals(LegalAgreementActivity::class.java.name, toLegal.component!!.className)

            val legal = Robolectric.buildActivity(LegalAgreementActivity::class.java, toLegal).setup().get()
            ScreenText.settle(3000)
            print(ScreenText.of(legal))
            legal.findViewById<android.view.View>(R.id.legal_agreement_accept_button).performClick()
            ScreenText.settle(3000)
            assertEquals(HomeActivity2::class.java.name, shadowOf(legal).nextStartedActivity.component!!.className)
        } finally {
            server.stop()
            System.clearProperty("syvavia.firestore.json")
            System.clearProperty("syvavia.remoteconfig.json")
            FirebaseFirestore.reset()
        }
    }
}
