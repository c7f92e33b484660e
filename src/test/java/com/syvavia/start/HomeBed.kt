package com.syvavia.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.syvavia.config.view.UpdateConfigActivity
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.legalagreenment.LegalAgreementActivity
import com.syvavia.signin.SignInActivity
import com.syvavia.signin.landing.StartUpConfigActivity
import com.syvavia.standin.AppServer
import com.syvavia.standin.IdpServer
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/**
 * Home as a user reaches it: the app server and identity provider stand-ins, the launcher, the sign-in through the
 * provider ("True": the browser step played here), the configuration screen, the legal agreement when the
 * configuration asks for it, then home, which stays (the provider's sign-in stores the multi-network token).
 */
object HomeBed {
    private var server: AppServer? = null
    private var idp: IdpServer? = null
    private var shown: ActivityController<HomeActivity2>? = null

    /** The app server stand-in (and the provider's); value: more start-up configuration values (as in SignInBed.start). */
    fun start(value: JSONObject = JSONObject()): AppServer {
        val provider = IdpServer.start(0, "alice@example.com").trust().also { idp = it }
        System.setProperty("syvavia.idp.http", provider.address())
        return SignInBed.start(value.put("idp_sso_shown", true)).also { server = it }
    }

    /** From the launcher to home; fails when a screen on the way opens nothing or home signs the user out. */
    fun home(): HomeActivity2 {
        SignInBed.installBrowser()
        val signIn = SignInBed.signInScreenWhere { it.findViewById<View>(R.id.true_button).visibility == View.VISIBLE }
        signInThroughIdp(signIn)
        var next = nextOf(signIn, "the sign-in")
        check(next.component!!.className == UpdateConfigActivity::class.java.name) { "sign-in opened $next" }
        next = nextOf(Robolectric.buildActivity(UpdateConfigActivity::class.java, next).setup().get(), "the configuration")
        if (next.component!!.className == LegalAgreementActivity::class.java.name) {
            val legal = Robolectric.buildActivity(LegalAgreementActivity::class.java, next).setup().get()
            SignInBed.settle(300)
            legal.findViewById<View>(R.id.legal_agreement_accept_button).performClick()
            next = nextOf(legal, "the agreement")
        }
        check(next.component!!.className == HomeActivity2::class.java.name) { "home did not open: $next" }
        val home = Robolectric.buildActivity(HomeActivity2::class.java, next).setup().also { shown = it }.get()
        SignInBed.settle(500)
        check(shadowOf(home).peekNextStartedActivity()?.component?.className != StartUpConfigActivity::class.java.name) {
            "home signed the user out"
        }
        return home
    }

    private fun nextOf(screen: Activity, name: String): Intent {
        check(SignInBed.until { shadowOf(screen).peekNextStartedActivity() != null }) { "$name opened nothing" }
        return shadowOf(screen).nextStartedActivity
    }

    /** The user taps True on the sign-in screen and signs in at the provider's page. */
    fun signInThroughIdp(signIn: SignInActivity) {
        signIn.findViewById<View>(R.id.true_button).performClick()
        // the app's started screens, last first: a launcher of an earlier try may open a sign-in screen after AppAuth's
        var asked: ShadowActivity.IntentForResult? = null
        check(SignInBed.until {
            asked = generateSequence { shadowOf(signIn).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
            asked != null
        }) { "the True button opened nothing" }
        generateSequence { shadowOf(signIn).nextStartedActivity }.count() // what the sign-in opens comes after these
        shadowOf(signIn).receiveResult(asked!!.intent, Activity.RESULT_OK, browse(asked!!.intent))
    }

    /**
     * The browser: AppAuth's screen opens the provider's authorization page, whose redirect (with the code) comes
     * back to that screen; its result is what the sign-in screen gets.
     */
    private fun browse(authorization: Intent): Intent {
        val appAuth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authorization).setup()
        val page = URL(shadowOf(appAuth.get()).nextStartedActivity.data.toString()).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        check(page.responseCode == 302) { "the provider answered ${page.responseCode}" }
        appAuth.pause().stop()
        appAuth.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(appAuth.get(), Uri.parse(page.getHeaderField("Location"))))
            .restart().resume()
        return shadowOf(appAuth.get()).resultIntent
    }

    fun stop() {
        // home's subscriptions end, then the sign-in's (SignInBed.stop: the app's, the tokens)
        shown?.let { runCatching { it.pause().stop().destroy() } }
        shown = null
        server?.let { SignInBed.stop(it) }
        server = null
        idp?.stop()
        idp = null
        System.clearProperty("syvavia.idp.http")
    }
}
