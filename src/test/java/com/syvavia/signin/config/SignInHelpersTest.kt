/*
 * Takes the base of every expected page URL from SignInBed's server address. The first test clicks
 * four links on one sign-in screen through opened(), so each click is checked against its own
 * started intent. The second test builds the create-workspace activity directly, waits for its
 * WebView to load, then feeds it the done URL. Both stop the bed in finally.
 */
package com.syvavia.signin.config

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.syvavia.eko.R
import com.syvavia.signin.workspace.create.SignInWorkspaceCreateActivity
import com.syvavia.signin.workspace.join.SignInWorkspaceJoinActivity
import com.syvavia.start.SignInBed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-in screen's links and the workspace registration form. */
@RunWith(RobolectricTestRunner::class)
class SignInHelpersTest {

    /** Reset password and help open the region's pages; create/join workspace open their screens. */
    @Test
    fun linksOpenTheRegionsPagesAndWorkspaceScreens() {
        val server = SignInBed.start()
        try {
            val signIn = SignInBed.signInScreen()
            val http = server.address()
            // The wait only peeks, and nextStartedActivity then takes the intent off the queue, so
            // the next click's intent is not mixed up with this one.
            fun opened(id: Int): Intent {
                signIn.findViewById<View>(id).performClick()
                assertTrue(SignInBed.until { shadowOf(signIn).peekNextStartedActivity() != null })
                return shadowOf(signIn).nextStartedActivity
            }
            // Reset password and help are checked by their data URI on the server address, while
            // create and join workspace are checked by their explicit component class.
            assertEquals("$http/password/reset", opened(R.id.login_reset_password_textview).dataString)
            assertEquals("$http/help", opened(R.id.login_help_center_textview).dataString)
            assertEquals(SignInWorkspaceCreateActivity::class.java.name, opened(R.id.login_create_new_workpace_textview).component!!.className)
            assertEquals(SignInWorkspaceJoinActivity::class.java.name, opened(R.id.login_join_workspace_textview).component!!.className)
        } finally {
            SignInBed.stop(server)
        }
    }

    /** The create-workspace screen loads the region's registration page; the page's "done" closes it. */
    @Test
    fun createWorkspaceShowsTheRegistrationPage() {
        val server = SignInBed.start()
        try {
            SignInBed.signInScreen()
            val screen = Robolectric.buildActivity(SignInWorkspaceCreateActivity::class.java).setup().get()
            var web: WebView? = null
            // Waits until the screen's window holds a WebView that has loaded a URL.
            assertTrue(SignInBed.until {
                web = findWebView(screen.window.decorView)
                web != null && shadowOf(web).lastLoadedUrl != null
            })
            assertEquals(server.address() + "/register/create", shadowOf(web).lastLoadedUrl)
            // shouldOverrideUrlLoading must return true for the done URL, meaning the app handles
            // it instead of loading it, and the screen must be finishing.
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web!!, server.address() + "/register/done"))
            assertTrue(screen.isFinishing)
        } finally {
            SignInBed.stop(server)
        }
    }

    /**
     * Same depth-first search as in the sign-on tests: it returns the first WebView in child
     * order, or null if there is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
