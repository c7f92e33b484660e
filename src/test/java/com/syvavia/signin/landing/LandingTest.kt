package com.syvavia.signin.landing

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.syvavia.eko.R
import com.syvavia.signin.SignInActivity
import com.syvavia.signin.workspace.create.SignInWorkspaceCreateActivity
import com.syvavia.start.ScreenText
import com.syvavia.start.SignInBed
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** With sign-up on in the start-up configuration, the launcher opens the landing pages before sign-in. */
@RunWith(RobolectricTestRunner::class)
class LandingTest {

    @Test
    fun signUpShowsTheLandingPages() {
        val server = SignInBed.start(JSONObject().put("sign_up_shown", true))
        try {
            // the launcher routes on the stored configuration: start until the fetched one is stored
            var next: android.content.Intent? = null
            // The launcher may first route on an older stored configuration, so each try builds a
            // new launcher, waits until it starts something and keeps that intent; the loop ends
            // once the intent names the landing screen.
            assertTrue(SignInBed.until {
                val launcher = Robolectric.buildActivity(StartUpConfigActivity::class.java).setup().get()
                SignInBed.until { shadowOf(launcher).peekNextStartedActivity() != null }
                next = shadowOf(launcher).nextStartedActivity
                next?.component?.className == LandingActivity::class.java.name
            })
            // Built from the launcher's own intent so the landing screen receives whatever extras
            // the launcher put on it.
            val landing = Robolectric.buildActivity(LandingActivity::class.java, next).setup().get()
            assertEquals(3, landing.findViewById<ViewPager2>(R.id.landing_view_pager).adapter!!.itemCount)
            assertTrue(SignInBed.until { LandingPage.WELCOME.title in ScreenText.of(landing) })
            // Each click's intent is taken rather than peeked, so the following assertion reads
            // the sign-up button's intent and not the sign-in one.
            landing.findViewById<View>(R.id.landing_sign_in_button).performClick()
            assertEquals(SignInActivity::class.java.name, shadowOf(landing).nextStartedActivity.component!!.className)
            landing.findViewById<View>(R.id.landing_sign_up_button).performClick()
            assertEquals(SignInWorkspaceCreateActivity::class.java.name, shadowOf(landing).nextStartedActivity.component!!.className)
        } finally {
            SignInBed.stop(server)
        }
    }
}
