package com.syvavia.application.lifecycle

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.syvavia.common.voip.EkoVoip
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.feature.authorized.forceupdate.ForceUpdateResult
import com.syvavia.feature.authorized.forceupdate.ForceUpgradeActivity
import com.syvavia.feature.authorized.forceupdate.ForceUpgradeIntent
import com.syvavia.start.SignInBed
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

/** What ApplicationLifecycleObserver does when the app comes to the front, goes back, or the network changes. */
@RunWith(RobolectricTestRunner::class)
class ApplicationLifecycleTest {
    /** The process's lifecycle, moved here as ProcessLifecycleOwner moves it (its activity counts outlive a test). */
    private val process get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    /** Signed in, the app goes to the background: the socket is dropped after the grace period. */
    @Test
    fun backgroundDropsTheSocket() {
        val server = SignInBed.start()
        try {
            SignInBed.signIn()
            assertTrue(SignInBed.until { server.openSockets() > 0 })
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            assertTrue("open: " + server.openSockets(), SignInBed.until { server.openSockets() == 0 })
        } finally {
            SignInBed.stop(server)
            process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    /** In the background during a call the socket stays open. */
    @Test
    fun backgroundKeepsTheSocketDuringACall() {
        val server = SignInBed.start()
        try {
            SignInBed.signIn()
            assertTrue(SignInBed.until { server.openSockets() > 0 })
            EkoVoip.call("group-1", true, false)
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            SignInBed.settle(2000)
            assertTrue(server.openSockets() > 0)
        } finally {
            EkoVoip.endCall()
            SignInBed.stop(server)
            process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    /** With the app in front, a network coming back and one lost show the two connection toasts. */
    @Test
    fun networkChangesShowAToast() {
        process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callbacks = shadowOf(connectivity).networkCallbacks
        assertTrue(callbacks.isNotEmpty())
        val network = ShadowNetwork.newInstance(7)
        callbacks.forEach { it.onLost(network) }
        callbacks.forEach { it.onAvailable(network) }
        assertEquals("Connected", ShadowToast.getTextOfLatestToast())
        callbacks.forEach { it.onLost(network) }
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
    }

    /** The server's welcome says this version must be updated: the update screen opens with its link and text. */
    @Test
    fun requiredUpdateOpensTheUpdateScreen() {
        // the app in front (an earlier test may leave the process in the background): its observer follows the update
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val server = SignInBed.start()
        try {
            server.welcome(JSONObject().put("currentTime", System.currentTimeMillis())
                .put("network", JSONObject().put("_id", "network-1").put("name", "Net").put("isSuspended", false))
                .put("user", JSONObject().put("_id", "user-1").put("firstname", "Al").put("lastname", "Ice"))
                .put("latestUpdate", JSONObject())
                .put("upgradeInfo", JSONObject().put("isRequired", true).put("link", "market://details?id=x").put("message", "Update now")))
            SignInBed.signIn()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // the update screen and sign-in's next screen may start in either order
            val started = mutableListOf<android.content.Intent>()
            fun update() = started.firstOrNull { it.component?.className == ForceUpgradeActivity::class.java.name }
            assertTrue(SignInBed.until { started.addAll(generateSequence { app.nextStartedActivity }); update() != null })
            val intent = update()
            assertEquals("market://details?id=x", ForceUpgradeIntent.getLink(intent))
            assertEquals("Update now", ForceUpgradeIntent.getMessage(intent))
        } finally {
            EkoSharedPreferences.forceUpdateResult().set(ForceUpdateResult.NO_UPDATE)
            SignInBed.stop(server)
        }
    }

    /** The other branch: an update that is not required opens nothing. */
    @Test
    fun optionalUpdateOpensNothing() {
        EkoSharedPreferences.forceUpdateResult().set(ForceUpdateResult.NO_UPDATE)
        val server = SignInBed.start()
        try {
            server.welcome(JSONObject().put("user", JSONObject().put("_id", "user-1"))
                .put("network", JSONObject().put("_id", "network-1").put("name", "Net"))
                .put("upgradeInfo", JSONObject().put("isRequired", false).put("link", "market://x")))
            SignInBed.signIn()
            assertTrue(SignInBed.until { server.calls().any { it.contains("registerDevice") } })
            SignInBed.settle(300)
            val app = shadowOf(RuntimeEnvironment.getApplication())
            assertFalse(generateSequence { app.nextStartedActivity }.any { it.component?.className == ForceUpgradeActivity::class.java.name })
        } finally {
            SignInBed.stop(server)
        }
    }
}
