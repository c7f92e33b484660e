/*
 * Signs in, then builds HomeActivity2 from an OpenHomeIntent with or without the security check.
 * It looks among the activities home started for result for one with PinLock.REQUEST_CODE. Only a
 * stored pin lock key together with the check must bring up the PIN screen. The key is deleted
 * before the checks and in finally, so other tests see no PIN.
 */
package com.syvavia.crypto

import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.home.HomeActivity2
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.start.SignInBed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** With a PIN set, home opened with the security check asks for the PIN; without a PIN or the check it does not. */
@RunWith(RobolectricTestRunner::class)
class PinLockAskTest {

    private fun home(checkSecure: Boolean): HomeActivity2 = Robolectric.buildActivity(HomeActivity2::class.java,
        OpenHomeIntent(RuntimeEnvironment.getApplication()).setCheckSecure(checkSecure)).create().get()

    /** The PIN screen home asked for, if any. */
    private fun pinAsked(home: HomeActivity2) =
        generateSequence { shadowOf(home).nextStartedActivityForResult }.firstOrNull { it.requestCode == PinLock.REQUEST_CODE }

    @Test
    fun homeAsksForThePinWhenOneIsSet() {
        val server = SignInBed.start()
        try {
            SignInBed.signIn()
            EkoSharedPreferences.pinLockKey.delete()
            assertNull(pinAsked(home(true)))

            // Any stored value counts as a set PIN here. Without the check, home must still not
            // ask.
            EkoSharedPreferences.pinLockKey.set("cGluLWtleQ==")
            assertNull(pinAsked(home(false)))
            val asked = pinAsked(home(true))!!
            assertEquals(PinLockVerifyActivity::class.java.name, asked.intent.component!!.className)
            // The type extra must be 4; 0 is what getIntExtra returns when the extra is missing.
            assertEquals(4, asked.intent.getIntExtra("type", 0))
        } finally {
            EkoSharedPreferences.pinLockKey.delete()
            SignInBed.stop(server)
        }
    }
}
