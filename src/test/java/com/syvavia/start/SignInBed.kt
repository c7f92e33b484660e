package com.syvavia.start

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.Signature
import android.os.Looper
import android.widget.EditText
import com.google.firebase.firestore.FirebaseFirestore
import com.syvavia.App.Eko
import com.syvavia.eko.R
import com.syvavia.signin.SignInActivity
import com.syvavia.signin.landing.StartUpConfigActivity
import com.syvavia.core.service.room.auth.RoomAuthProvider
import com.syvavia.standin.AppServer
import com.syvavia.testing.RealApp
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app server stand-in answering a password sign-in, the start-up configuration (Firestore stand-in) with one
 * region on it, and the way through the launcher to a signed-in sign-in screen.
 */
object SignInBed {

    /** The address of the server started last (its region is the one signed in to). */
    private var address: String? = null

    /** The screens opened here (to pause/stop them). */
    val screens = mutableListOf<ActivityController<*>>()

    fun token(): JSONObject = JSONObject().put("accessToken", "access-1").put("accessTokenExpiresIn", 3600)
        .put("refreshToken", "refresh-1").put("refreshTokenExpiresIn", 86400)

    /** A server that accepts any password; value: more start-up configuration values. */
    fun start(value: JSONObject = JSONObject()): AppServer {
        val server = AppServer.start(0).rest("POST", "/api/v1/auth/login") { _, _ -> token() }
        val http = server.address()
        address = http
        System.setProperty("syvavia.server.http", http)
        val region = JSONObject().put("id", "local").put("code", "local").put("name", "This machine")
            .put("config", JSONObject().put("http", http).put("km", http))
        value.put("regions", JSONObject().put("default", "local").put("endpoint", JSONArray().put(region)))
            .put("username_password_shown", true)
        System.setProperty("syvavia.firestore.json", JSONObject().put("startup_config", JSONArray().put(
            JSONObject().put("android_deprecated_app_id", "com.example.app").put("version", 160514).put("value", value))).toString())
        FirebaseFirestore.reset()
        RealApp.freshConnectionState()
        return server
    }

    /** The launcher, then the sign-in screen it opens. */
    fun signInScreen(): SignInActivity {
        screens.clear()
        val launcher = Robolectric.buildActivity(StartUpConfigActivity::class.java).setup().also { screens.add(it) }.get()
        check(until { shadowOf(launcher).peekNextStartedActivity() != null }) { "the launcher opened nothing" }
        // the launcher may route on a configuration an earlier test stored: wait for this server's region
        address?.let { http -> check(until { regionHttp() == http }) { "the start-up configuration was not stored" } }
        return Robolectric.buildActivity(SignInActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
            .also { screens.add(it) }.get()
    }

    /**
     * The sign-in screen once ready holds (the launcher routes on the stored start-up configuration, so the first
     * start of a test may still see the one stored before the fetch).
     */
    fun signInScreenWhere(ready: (SignInActivity) -> Boolean): SignInActivity {
        var screen: SignInActivity? = null
        check(until { signInScreen().also { screen = it; settle(100) }.let(ready) }) { "the sign-in screen never got ready" }
        return screen!!
    }

    /** Signs alice in on the sign-in screen; returns it once it opened the next screen. */
    fun signIn(): SignInActivity {
        val signIn = signInScreen()
        submit(signIn)
        check(until { shadowOf(signIn).peekNextStartedActivity() != null }) { "sign-in opened nothing" }
        return signIn
    }

    /** Types alice's name and password on the sign-in screen and presses the button. */
    fun submit(signIn: SignInActivity) {
        settle(300)
        signIn.findViewById<EditText>(R.id.login_username_edittext).setText("alice")
        signIn.findViewById<EditText>(R.id.login_password_edittext).setText("secret")
        signIn.findViewById<android.view.View>(R.id.login_button).performClick()
    }

    /** A browser on the device (AppAuth opens the identity provider's page in one). */
    fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
        packages.getInternalMutablePackageInfo(browser.packageName).signatures = arrayOf(Signature("0a0b"))
    }

    /** Runs the main looper until check holds, at most 15 s; whether it held. */
    fun until(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            if (System.currentTimeMillis() > end) return false
            settle(20)
        }
        return true
    }

    /** Runs the main looper (and its clock) for about millis. */
    fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    private fun regionHttp(): String = Eko.app().domain.http.execute("").blockingGet().trimEnd('/')

    /**
     * Ends what a sign-in started: the app's subscriptions and socket (RealApp), then the tokens, which live in the
     * process-wide auth database (RoomAuthProvider): a later test starts signed out.
     */
    fun stop(server: AppServer) {
        address = null
        RealApp.release()
        RoomAuthProvider.provide(RuntimeEnvironment.getApplication()).erase().blockingAwait()
        server.stop()
        System.clearProperty("syvavia.firestore.json")
        System.clearProperty("syvavia.server.http")
        FirebaseFirestore.reset()
    }
}
