package com.syvavia.start

import com.syvavia.config.view.UpdateConfigActivity
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.legalagreenment.LegalAgreementActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A network whose remote configuration asks for the legal agreement: after sign-in and the configuration
 * screen the agreement opens with its page; accepting it tells the server and opens home.
 */
@RunWith(RobolectricTestRunner::class)
class LegalAgreementRunTest {
    @Test
    fun agreementIsAcceptedBeforeHome() {
        // /legal answers with a JSON body whose text is Terms; the agreement screen loads it from
        // the URL configured below.
        val server = SignInBed.start().rest("GET", "/legal") { _, _ -> JSONObject().put("text", "Terms") }
        val login = JSONObject().put("enabled", true).put("settings", JSONObject().put("legalEnabled", true)
            .put("urls", JSONObject().put("en", server.address() + "/legal")))
        // Set before sign-in so that the configuration screen already sees legalEnabled when it
        // routes.
        System.setProperty("syvavia.remoteconfig.json", JSONObject().put("com.syvavia.core.login", login).toString())
        try {
            val toConfig = shadowOf(SignInBed.signIn()).nextStartedActivity
            assertEquals(UpdateConfigActivity::class.java.name, toConfig.component!!.className)

            val config = Robolectric.buildActivity(UpdateConfigActivity::class.java, toConfig).setup().get()
            assertTrue(SignInBed.until { shadowOf(config).peekNextStartedActivity() != null })
            val toLegal = shadowOf(config).nextStartedActivity
            assertEquals(LegalAgreementActivity::class.java.name, toLegal.component!!.className)

            val legal = Robolectric.buildActivity(LegalAgreementActivity::class.java, toLegal).setup().get()
            // Gives the agreement page time to load before the accept button is tapped.
            SignInBed.settle(500)
            // Prints the screen text to the test output; it asserts nothing.
            print(ScreenText.of(legal))
            legal.findViewById<android.view.View>(R.id.legal_agreement_accept_button).performClick()
            assertTrue(SignInBed.until { shadowOf(legal).peekNextStartedActivity() != null })
            // home opens as soon as the acceptance is sent; the server hears it right after
            assertTrue(SignInBed.until { server.calls().contains("user.acceptLegalAgreement") })
            // The intent is taken only after the server call is seen, and it is the same one
            // peeked above.
            assertEquals(HomeActivity2::class.java.name, shadowOf(legal).nextStartedActivity.component!!.className)
        } finally {
            System.clearProperty("syvavia.remoteconfig.json")
            SignInBed.stop(server)
        }
    }
}
