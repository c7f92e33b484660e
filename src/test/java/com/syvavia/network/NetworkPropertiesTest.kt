// network branding & settings from the welcome
package com.syvavia.network

import android.graphics.Color
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.testing.MainLoop
import com.syvavia.util.Colors
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The network's branding and switches as the welcome frame brings them to the signed-in app, whose welcome
 * subscription keeps them (NetworkWelcomeSync): readable colours are used, an unreadable one falls back to the app's
 * default, and switches the server leaves out keep their defaults.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkPropertiesTest {

    @Test
    fun theWelcomeBrandsTheAppAndSetsItsSwitches() {
        EkoSharedPreferences.httpCertificatePinningDisabled().delete()
        val server = SignedInBed.online(network = JSONObject().put("themeColor", "FF0000").put("actionColor", "not-a-colour")
            .put("coverPhoto", "cover-7").put("certPinningDisabled", true).put("passwordUpdateAllowed", false))
        try {
            assertTrue(MainLoop.until { EkoSharedPreferences.httpCertificatePinningDisabled().get() == true })
            assertEquals(Color.RED, EkoSharedPreferences.themeColor().get())
            assertEquals(Colors.defaultActionColor, EkoSharedPreferences.actionColor().get())
            assertEquals("cover-7", EkoSharedPreferences.coverPhoto().get())
            assertFalse(EkoSharedPreferences.allowPasswordUpdate().get()!!)
            assertTrue(EkoSharedPreferences.allowTitleUpdate().get()!!)
        } finally {
            SignedInBed.stop(server)
        }
    }
}
