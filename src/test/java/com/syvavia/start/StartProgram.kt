package com.syvavia.start

import com.syvavia.signin.landing.StartUpConfigActivity
import com.syvavia.standin.AppServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (not a test: surefire does not pick it up). Starts the real Application and the
 * launcher under Robolectric, follows the screens it opens, and prints what each shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        // the stand-ins the start needs: the start-up configuration (Firestore's data) and the app server
        System.setProperty("syvavia.firestore.file", java.io.File(javaClass.getResource("/start/firestore.json")!!.toURI()).path)
        val server = AppServer.start(0)
        System.setProperty("syvavia.server.http", server.address())
        var activity: android.app.Activity = Robolectric.buildActivity(StartUpConfigActivity::class.java).setup().get()
        ScreenText.settle()
        print(ScreenText.of(activity))
        var next = shadowOf(activity).nextStartedActivity
        while (next != null) {
            val cls = Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
            ScreenText.settle()
            print(ScreenText.of(activity))
            next = shadowOf(activity).nextStartedActivity
        }
        server.stop()
    }
}
