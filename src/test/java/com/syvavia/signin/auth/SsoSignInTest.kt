/*
 * Each test starts SignInBed, or HomeBed for the identity-provider sign-in, with configuration
 * that turns one single sign-on button on. It waits for a sign-in screen where that button is
 * visible and clicks it. It then checks the started activity, any dialog, and the server's
 * recorded calls. The helpers shown, dialogShown and findWebView are shared by the tests, and each
 * test stops its bed in finally.
 */
package com.syvavia.signin.auth

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.syvavia.config.view.UpdateConfigActivity
import com.syvavia.eko.R
import com.syvavia.signin.SignInActivity
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import net.openid.appauth.AuthorizationException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The single sign-on buttons of the sign-in screen (Google, SAML, OneLogin, the "True" identity provider). */
@RunWith(RobolectricTestRunner::class)
class SsoSignInTest {

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as not shown.
     */
    private fun shown(screen: SignInActivity, id: Int) = screen.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Waits through SignInBed.until for any DialogFragment among the screen's fragments and
     * returns whether one appeared.
     */
    private fun dialogShown(screen: SignInActivity) =
        SignInBed.until { screen.supportFragmentManager.fragments.any { it is DialogFragment } }

    /**
     * Searches depth-first, returning the first WebView found in child order, or null if the tree
     * has none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /** The Google button asks Google's sign-in screen; cancelled there, nothing is sent. */
    @Test
    fun googleSignInIsAskedAndCancelled() {
        val server = SignInBed.start(JSONObject().put("google_sso_shown", true))
        try {
            val screen = SignInBed.signInScreenWhere { shown(it, R.id.google_button) }
            screen.findViewById<View>(R.id.google_button).performClick()
            val asked = shadowOf(screen).nextStartedActivityForResult
            // Request code 1000 marks the Google sign-in request. receiveResult hands that same
            // intent back with RESULT_CANCELED and no data.
            assertEquals(1000, asked.requestCode)
            assertTrue(asked.intent.component!!.className.startsWith("com.google.android.gms.auth.api.signin"))
            shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
            SignInBed.settle(200)
            // After settling, no recorded call may mention auth/google, so a cancel sends nothing.
            assertTrue(server.calls().none { it.contains("auth/google") })
        } finally {
            SignInBed.stop(server)
        }
    }

    /** The SAML button shows the provider's page; its redirect's code signs in (POST api/v1/auth/saml). */
    @Test
    fun samlCodeSignsIn() {
        val server = SignInBed.start()
        // The handler fails through check, with the body as its message, unless the body contains
        // code=saml-5. Otherwise it returns SignInBed.token().
        server.rest("POST", "/api/v1/auth/saml") { body, _ -> check("code=saml-5" in body) { body }; SignInBed.token() }
        // Inserts a saml_url pointing at the server's /saml in front of the
        // "username_password_shown" key. The property must already be set, or !! throws.
        System.setProperty("syvavia.firestore.json", System.getProperty("syvavia.firestore.json")!!
            .replace("\"username_password_shown\"", "\"saml_url\":\"${server.address()}/saml\",\"username_password_shown\""))
        try {
            val screen = SignInBed.signInScreenWhere { shown(it, R.id.okta_button) }
            screen.findViewById<View>(R.id.okta_button).performClick()
            var web: WebView? = null
            // The dialog is found by its "login_SAML_fragment" tag, and the wait holds until its
            // window contains a WebView that has loaded a URL.
            assertTrue(SignInBed.until {
                val dialog = screen.supportFragmentManager.findFragmentByTag("login_SAML_fragment") as DialogFragment?
                web = dialog?.dialog?.window?.decorView?.let { findWebView(it) }
                web != null && shadowOf(web).lastLoadedUrl != null
            })
            assertEquals(server.address() + "/saml", shadowOf(web).lastLoadedUrl)
            // Calling shouldOverrideUrlLoading directly acts as the page redirecting to a URL that
            // carries code=saml-5, the value the login handler checks.
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web!!, "https://example.com/back?code=saml-5")
            assertTrue(SignInBed.until { shadowOf(screen).peekNextStartedActivity() != null })
            // A successful SAML sign-in must start UpdateConfigActivity.
            assertEquals(UpdateConfigActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        } finally {
            SignInBed.stop(server)
        }
    }

    /** OneLogin's provider can't be reached: its error is shown and nothing is signed in. */
    @Test
    fun oneLoginErrorIsShown() {
        val server = SignInBed.start(JSONObject().put("one_sso_shown", true))
        try {
            SignInBed.signInScreenWhere { shown(it, R.id.one_login_button) }
            val screen = SignInBed.signInScreen() // its launcher saw OneLogin on and set it up
            screen.findViewById<View>(R.id.one_login_button).performClick()
            assertTrue(dialogShown(screen))
            assertNull(shadowOf(screen).nextStartedActivity)
            // The click must show an error dialog, start no activity, and make no call containing
            // auth/onelogin.
            assertTrue(server.calls().none { it.contains("auth/onelogin") })
        } finally {
            SignInBed.stop(server)
        }
    }

    /**
     * The True button, the identity provider stand-in's page (https) and its code signs in through the app
     * server's IdP sign-in (a multi-network token, a network picked): home opens and stays (not signed out).
     */
    @Test
    fun identityProviderSignInStaysOnHome() {
        // The sign-in itself happens inside HomeBed.start(). The test checks afterwards that both
        // the v2 idp call and the v2 network call were recorded.
        val server = HomeBed.start()
        try {
            val home = HomeBed.home()
            assertTrue(server.calls().containsAll(listOf("POST /api/v2/auth/idp", "POST /api/v2/auth/network")))
            // After SignInBed.settle(1000), no activity may have been started from home and no
            // call may contain "logout".
            SignInBed.settle(1000)
            assertNull(shadowOf(home).nextStartedActivity)
            assertTrue(server.calls().none { it.contains("logout") })
        } finally {
            HomeBed.stop()
        }
    }

    /** The True button opens the identity provider's authorization page; a refused authorization shows an error. */
    @Test
    fun identityProviderIsAskedAndRefusalShown() {
        val server = SignInBed.start(JSONObject().put("idp_sso_shown", true))
        // syvavia.idp.http points the identity provider at this server's address and is cleared in
        // finally.
        System.setProperty("syvavia.idp.http", server.address())
        SignInBed.installBrowser()
        try {
            val screen = SignInBed.signInScreenWhere { shown(it, R.id.true_button) }
            screen.findViewById<View>(R.id.true_button).performClick()
            assertTrue(SignInBed.until { shadowOf(screen).peekNextStartedActivity() != null })
            val asked = shadowOf(screen).nextStartedActivityForResult
            // Request code 1001 marks the authorization request. One of its extras must mention
            // the server address, which shows the request was aimed at it.
            assertEquals(1001, asked.requestCode)
            val extras = asked.intent.extras!!
            assertTrue(extras.keySet().any { "${extras.get(it)}".contains(server.address()) })
            // The refusal is AppAuth's ACCESS_DENIED error packed into an intent and returned with
            // RESULT_OK. The error dialog must therefore come from the data, not from the result
            // code.
            val refused = AuthorizationException.fromTemplate(AuthorizationException.AuthorizationRequestErrors.ACCESS_DENIED, null).toIntent()
            shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, refused)
            assertTrue(dialogShown(screen))
        } finally {
            System.clearProperty("syvavia.idp.http")
            SignInBed.stop(server)
        }
    }
}
