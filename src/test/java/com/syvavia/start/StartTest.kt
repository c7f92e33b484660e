/*
 * Checks the program's start under Robolectric: the launcher activity, reading the start-up
 * configuration from a bundled JSON resource, must open the sign-in screen, and that screen must
 * show some content. The configuration is handed over as a system property before the launcher is
 * built, and the main looper is idled so the launcher's background work can start the next
 * activity.
 */
package com.syvavia.start

import com.syvavia.application.Application
import com.syvavia.signin.SignInActivity
import com.syvavia.signin.landing.StartUpConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The program's start: the real Application, the launcher reads the start-up configuration and opens sign-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensTheSignInScreen() {
        // This property carries a file path, taken from the resource's URI, whereas SignInBed and
        // StartProgram pass the JSON text itself through syvavia.firestore.json.
        System.setProperty("syvavia.firestore.file", java.io.File(javaClass.getResource("/start/firestore.json")!!.toURI()).path)
        // Fails early if Robolectric did not create the app's real Application class.
        assertTrue(RuntimeEnvironment.getApplication() is Application)

        val launcher = Robolectric.buildActivity(StartUpConfigActivity::class.java).setup().get()
        // Idles the main looper for the default 3000 ms so the launcher can post its result and
        // start the next screen.
        ScreenText.settle()
        val next = shadowOf(launcher).nextStartedActivity
        // If nothing was started, next is null and reading its component throws instead of
        // reporting an assertion.
        assertEquals(SignInActivity::class.java.name, next.component!!.className)

        val signIn = Robolectric.buildActivity(SignInActivity::class.java, next).setup().get()
        // ScreenText.of writes a header line plus one line per visible view with an id or text, so
        // more than three lines means the sign-in layout shows several such views.
        assertTrue(ScreenText.of(signIn).lines().size > 3)
    }
}
