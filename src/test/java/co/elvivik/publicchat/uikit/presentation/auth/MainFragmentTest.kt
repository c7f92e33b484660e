package co.elvivik.publicchat.uikit.presentation.auth

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import co.elvivik.publicchat.uikit.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The public-chat home (U1, first commit: MainFragment -> the token exchange at the kit server) when the kit
 * server cannot be reached: the loading animation stops, "cannot connect" shows with its retry button, which
 * tries again when tapped.
 */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    @Test
    fun unreachableKitServerShowsCannotConnectWithRetry() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MainFragment.builder("access-token", "e30.e30.sig").build()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val loading = fragment.requireView().findViewById<View>(R.id.fragment_main_loading_image_view)
        val cannotConnect = fragment.requireView().findViewById<View>(R.id.fragment_main_cannot_connect)
        val retry = fragment.requireView().findViewById<View>(R.id.fragment_main_cannot_connect_retry_button)
        assertEquals(View.VISIBLE, loading.visibility)
        // The loading animation stops when the exchange has failed.
        val end = System.currentTimeMillis() + 20000
        while (loading.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertEquals(View.VISIBLE, cannotConnect.visibility)
        assertTrue(retry.isEnabled)

        retry.performClick()
        assertTrue(!retry.isEnabled)
    }
}
