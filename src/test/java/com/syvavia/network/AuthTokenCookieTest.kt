// token cookie for web pages
package com.syvavia.network

import com.syvavia.testing.RealApp
import android.webkit.CookieManager
import com.syvavia.testing.MainLoop
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The real Application's AuthTokenOnChangedSubscription: each stored access token becomes the
 * x-eko-access-token cookie of the app server's address (the setting, while no region is chosen).
 */
@RunWith(RobolectricTestRunner::class)
class AuthTokenCookieTest {

    private val http = "http://127.0.0.1:9/"

    @Before
    fun setUp() {
        System.setProperty("syvavia.server.http", http)
    }

    @After
    fun tearDown() {
        RealApp.release()
        SignedInBed.signOut()
        System.clearProperty("syvavia.server.http")
    }

    private fun cookie() = CookieManager.getInstance().getCookie(http) ?: ""

    @Test
    fun eachNewAccessTokenBecomesTheServersCookie() {
        SignedInBed.signIn("access-1")
        assertTrue(MainLoop.until { cookie().contains("x-eko-access-token=access-1") })
        SignedInBed.signIn("access-2")
        assertTrue(MainLoop.until { cookie().contains("x-eko-access-token=access-2") })
    }
}
