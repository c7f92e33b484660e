/*
 * Checks MainFragment in two cases: with no server answering, it falls back from the loading image
 * to the cannot-connect view; with a KitServer and a SocialCloudServer running, it logs the chat
 * SDK in as the user named in its id token. Both tests attach the fragment to a bare
 * FragmentActivity with commitNow, then let the main looper run in 200 ms steps for up to 20 s,
 * since the fragment's results land on the main thread. The second test disconnects and stops both
 * servers in finally, so they are stopped even when an assertion fails.
 */
package co.elvivik.publicchat.uikit.presentation.auth

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import co.elvivik.publicchat.uikit.R
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.standin.KitServer
import com.syvavia.standin.SocialCloudServer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Duration
import java.util.Base64
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The public-chat home (MainFragment -> the token exchange at the kit server) when the kit
 * server cannot be reached: the loading animation stops, "cannot connect" shows with its retry button, which
 * tries again when tapped.
 */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    @Test
    fun unreachableKitServerShowsCannotConnectWithRetry() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // No KitServer runs in this test, so the exchange the fragment starts cannot reach one;
        // the id token is only three dot-separated parts.
        val fragment = MainFragment.builder("access-token", "e30.e30.sig").build()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val loading = fragment.requireView().findViewById<View>(R.id.fragment_main_loading_image_view)
        val cannotConnect = fragment.requireView().findViewById<View>(R.id.fragment_main_cannot_connect)
        val retry = fragment.requireView().findViewById<View>(R.id.fragment_main_cannot_connect_retry_button)
        // Right after commitNow, before any looper step, the loading image shows.
        assertEquals(View.VISIBLE, loading.visibility)
        // The loading animation stops when the exchange has failed.
        val end = System.currentTimeMillis() + 20000
        // Each turn runs 200 ms of main-looper time and sleeps 50 ms of real time for background
        // work, until the image is hidden or 20 s pass.
        while (loading.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertEquals(View.VISIBLE, cannotConnect.visibility)
        assertTrue(retry.isEnabled)

        // A tap disables the retry button at once, with no looper step needed.
        retry.performClick()
        assertTrue(!retry.isEnabled)
    }

    @Test
    fun aFirstSignInLogsTheChatSdkInAsTheKitsUser() {
        val kit = KitServer.start(8090)
        // Started before EkoSdkInitProvider.init below.
        val sdk = SocialCloudServer.start(0, 0).useAsSdkEndpoint()
        try {
            EkoSdkInitProvider.init(RuntimeEnvironment.getApplication())
            // A user new to this device: the SDK holds no session of theirs.
            val user = "kim-" + System.nanoTime()
            // The middle part is the base64url encoding, without padding, of a JSON object with
            // the user id as sub and a display name; the outer parts are fixed.
            val idToken = "e30." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString("{\"sub\":\"$user\",\"name\":\"Kim\"}".toByteArray()) + ".sig"
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            // The fragment is given idp- plus the user id as its access token.
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, MainFragment.builder("idp-$user", idToken).build()).commitNow()

            val end = System.currentTimeMillis() + 20000
            // Loops until the SDK reports this user id and an established session together, or 20
            // s pass.
            while (!(AmityCoreClient.getUserId() == user && AmityCoreClient.getCurrentSessionState() is SessionState.Established)
                && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                Thread.sleep(50)
            }
            assertEquals(user, AmityCoreClient.getUserId())
            assertTrue(AmityCoreClient.getCurrentSessionState() is SessionState.Established)
        } finally {
            // runCatching keeps a failed or timed-out disconnect from skipping the two server
            // stops.
            runCatching { AmityCoreClient.disconnect().subscribeOn(Schedulers.io()).blockingAwait(10, TimeUnit.SECONDS) }
            sdk.stop()
            kit.stop()
        }
    }
}
