/*
 * Starts SignInBed with a login REST handler that answers with AppServer.RpcError(400, "invalid
 * credentials") and submits the sign-in screen. It then checks that a DialogFragment appears and
 * the login call was recorded. After SignInBed.settle(300), no activity may have been started. The
 * finally block stops the bed and server even when an assertion fails.
 */
package com.syvavia.signin

import androidx.fragment.app.DialogFragment
import com.syvavia.standin.AppServer
import com.syvavia.start.SignInBed
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Error path: the server refuses the credentials, sign-in shows an error dialog and opens no screen. */
@RunWith(RobolectricTestRunner::class)
class SignInRefusedTest {
    @Test
    fun refusedCredentialsShowAnErrorAndStay() {
        val server = SignInBed.start().rest("POST", "/api/v1/auth/login") { _, _ ->
            throw AppServer.RpcError(400, "invalid credentials")
        }
        try {
            val signIn = SignInBed.signInScreen()
            SignInBed.submit(signIn)
            // The dialog wait comes first, so the call check and the no-navigation check run after
            // sign-in has reacted to the refusal.
            assertTrue(SignInBed.until { signIn.supportFragmentManager.fragments.any { it is DialogFragment } })
            assertTrue(server.calls().contains("POST /api/v1/auth/login"))
            // Settling first means a navigation that comes late would still be caught by the null
            // check below.
            SignInBed.settle(300)
            assertNull(shadowOf(signIn).nextStartedActivity)
        } finally {
            SignInBed.stop(server)
        }
    }
}
