/*
 * Puts a Firestore start-up configuration that only matches version 999999 into a system property,
 * then checks that the launcher shows the general error toast and a retry button. Firestore is
 * reset after the property is set and again after it is cleared, so later tests see no leftover.
 * Clicking retry disables the button until the next attempt finishes and enables it again.
 */
package com.syvavia.signin.landing

import android.view.View
import com.google.firebase.firestore.FirebaseFirestore
import com.syvavia.eko.R
import com.syvavia.start.SignInBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Error path: no start-up configuration for this app version: the launcher shows the error and a retry button. */
@RunWith(RobolectricTestRunner::class)
class StartUpConfigRetryTest {

    @Test
    fun missingConfigurationOffersRetry() {
        // only a configuration for a newer app version than this one
        System.setProperty("syvavia.firestore.json", JSONObject().put("startup_config", JSONArray().put(
            JSONObject().put("android_deprecated_app_id", "com.example.app").put("version", 999999)
                .put("value", JSONObject().put("username_password_shown", true)))).toString())
        FirebaseFirestore.reset()
        try {
            val launcher = Robolectric.buildActivity(StartUpConfigActivity::class.java).setup().get()
            val retry = launcher.findViewById<View>(R.id.config_retry_button)
            assertTrue(SignInBed.until { retry.visibility == View.VISIBLE && retry.isEnabled })
            assertEquals(launcher.getString(R.string.general_error), ShadowToast.getTextOfLatestToast())
            retry.performClick()
            // Checked right after the click, before any waiting: the button stays disabled while
            // the retry runs.
            assertFalse(retry.isEnabled)
            assertTrue(SignInBed.until { retry.isEnabled })
        } finally {
            System.clearProperty("syvavia.firestore.json")
            FirebaseFirestore.reset()
        }
    }
}
