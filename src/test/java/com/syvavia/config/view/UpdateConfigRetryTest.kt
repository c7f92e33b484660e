/*
 * Runs the sign-in flow with the remote configuration property set to text that is not JSON, so
 * the configuration screen's fetch fails and it must offer a retry without starting anything. The
 * test then clears the property and presses retry, which must open home. The property is also
 * cleared in finally, so a failing assertion does not leave an unparsable configuration for the
 * next test.
 */
package com.syvavia.config.view

import android.view.View
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.start.SignInBed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Error path: the remote configuration can't be fetched: error and retry, nothing opens; a retry that works opens home. */
@RunWith(RobolectricTestRunner::class)
class UpdateConfigRetryTest {

    @Test
    fun failedFetchOffersRetry() {
        val server = SignInBed.start()
        System.setProperty("syvavia.remoteconfig.json", "not a configuration")
        try {
            val toConfig = shadowOf(SignInBed.signIn()).nextStartedActivity
            val config = Robolectric.buildActivity(UpdateConfigActivity::class.java, toConfig).setup().get()
            val retry = config.findViewById<View>(R.id.config_retry_button)
            // The retry counts as offered only when the button is both visible and enabled; the
            // wait fails after its timeout otherwise.
            assertTrue(SignInBed.until { retry.visibility == View.VISIBLE && retry.isEnabled })
            assertEquals(config.getString(R.string.general_error), ShadowToast.getTextOfLatestToast())
            // nextStartedActivity is null here because the failed fetch must not start home.
            assertNull(shadowOf(config).nextStartedActivity)

            // With the property cleared, the next fetch no longer fails.
            System.clearProperty("syvavia.remoteconfig.json")
            retry.performClick()
            assertTrue(SignInBed.until { shadowOf(config).peekNextStartedActivity() != null })
            assertEquals(HomeActivity2::class.java.name, shadowOf(config).nextStartedActivity.component!!.className)
        } finally {
            System.clearProperty("syvavia.remoteconfig.json")
            SignInBed.stop(server)
        }
    }
}
