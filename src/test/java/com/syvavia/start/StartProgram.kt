package com.syvavia.start

import android.app.Activity
import com.syvavia.signin.SignInActivity
import com.syvavia.signin.landing.StartUpConfigActivity
import com.syvavia.standin.AppServer
import com.syvavia.standin.IdpServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (not a test: surefire does not pick it up). Starts the real Application and the
 * launcher under Robolectric, follows the screens it opens, and prints what each shows. On the sign-in screen the
 * user signs in through the identity provider stand-in (the True button; its page is opened as a browser would).
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        // the stand-ins the start needs: the app server, the identity provider (https, its key trusted through the
        // JVM's trust-store setting) and the start-up configuration (Firestore's data) with its region on this server
        val server = AppServer.start(0)
        System.setProperty("syvavia.server.http", server.address())
        val idp = IdpServer.start(0, "alice@example.com").trust()
        System.setProperty("syvavia.idp.http", idp.address())
        System.setProperty("syvavia.firestore.json", javaClass.getResource("/start/firestore.json")!!.readText()
            .replace("http://127.0.0.1:8080/", server.address()))
        var activity: Activity = Robolectric.buildActivity(StartUpConfigActivity::class.java).setup().get()
        ScreenText.settle()
        print(ScreenText.of(activity))
        var next = shadowOf(activity).nextStartedActivity
        while (next != null) {
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
            ScreenText.settle()
            print(ScreenText.of(activity))
            if (activity is SignInActivity) {
                SignInBed.installBrowser()
                HomeBed.signInThroughIdp(activity)
                ScreenText.settle()
            }
            next = shadowOf(activity).nextStartedActivity
        }
        idp.stop()
        server.stop()
    }
}
