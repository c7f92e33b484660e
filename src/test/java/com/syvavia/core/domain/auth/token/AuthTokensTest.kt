/*
 * Scripts the login and token endpoints so the first access token is already expired
 * (accessTokenExpiresIn 0). The domain use cases then show how the next token request behaves. The
 * exchanges helper counts recorded token exchange calls. With it, the first test shows a second
 * request reuses the new token, and the second test shows a refused exchange leaves no stored
 * tokens and no signed-in user.
 */
package com.syvavia.core.domain.auth.token

import com.syvavia.App.Eko
import com.syvavia.api.EkoClientProperties
import com.syvavia.standin.AppServer
import com.syvavia.start.SignInBed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app token: an expired access token is exchanged once with the refresh token; a refused exchange signs out. */
@RunWith(RobolectricTestRunner::class)
class AuthTokensTest {

    private fun exchanges(server: AppServer) = server.calls().count { it == "POST /api/v1/auth/token" }

    @Test
    fun expiredAccessTokenIsExchanged() {
        val server = SignInBed.start()
            .rest("POST", "/api/v1/auth/login") { _, _ -> SignInBed.token().put("accessToken", "old").put("accessTokenExpiresIn", 0) }
            .rest("POST", "/api/v1/auth/token") { body, _ ->
                check("refreshToken=refresh-1" in body) { body }
                SignInBed.token().put("accessToken", "access-2")
            }
        try {
            SignInBed.signIn()
            val fresh = Eko.app().domain.tokenFresh
            // The login token is expired, so this first request must go through the exchange and
            // return access-2.
            assertEquals("access-2", fresh.execute(EkoClientProperties()).blockingGet())
            val exchanged = exchanges(server)
            assertTrue(exchanged > 0)
            assertEquals("access-2", fresh.execute(EkoClientProperties()).blockingGet())
            // The second request finds access-2 still usable, so the exchange count must not grow.
            assertEquals(exchanged, exchanges(server))
        } finally {
            SignInBed.stop(server)
        }
    }

    @Test
    fun refusedExchangeSignsOut() {
        val server = SignInBed.start()
            .rest("POST", "/api/v1/auth/login") { _, _ -> SignInBed.token().put("accessTokenExpiresIn", 0) }
            .rest("POST", "/api/v1/auth/token") { _, _ -> throw AppServer.RpcError(401, "refresh token expired") }
        try {
            SignInBed.submit(SignInBed.signInScreen())
            assertTrue(SignInBed.until { exchanges(server) > 0 })
            // settle gives the sign-out that follows the refused exchange time to finish before it
            // is checked.
            SignInBed.settle(500)
            assertFalse(Eko.app().domain.userAuthenticated.execute().blockingGet())
            // the stored tokens are gone: no access token can be had any more
            assertNotNull(Eko.app().domain.tokenFresh.execute(EkoClientProperties()).ignoreElement().blockingGet())
        } finally {
            SignInBed.stop(server)
        }
    }
}
