package com.syvavia.chatsdk

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.syvavia.core.service.room.auth.RoomAuthProvider
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.standin.AppServer
import com.syvavia.testing.MainLoop
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Chat tab: the ChatFragment (AmityChatFragment + AmityChatViewModel, with the program's
 * Application and its injected domain) fetches the chat push token from the app server; a refusal shows the
 * retry panel, and retrying with the server back hides it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ChatFragmentTest {

    @Test
    fun aRefusedTokenFetchIsRetried() {
        val server = AppServer.start(0)
        System.setProperty("syvavia.server.http", server.address())
        val asked = AtomicInteger()
        var refuse = true
        server.rest("POST", "/api/v1/auth/amity/push") { _, _ ->
            asked.incrementAndGet()
            if (refuse) throw AppServer.RpcError(503, "busy")
            JSONObject().put("token", "push-1")
        }
        EkoSharedPreferences.myUserId().set("me")
        // The sign-in store outlives a test's Application: no region of an earlier test (the server is the setting).
        RoomAuthProvider.provide(RuntimeEnvironment.getApplication()).authRegion().clear().blockingAwait()
        val sdk = SdkSession("me")
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = ChatFragment.newInstance()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val panel = fragment.requireView().findViewById<View>(R.id.fragment_chatsdk_update_config)!!
            val retry = fragment.requireView().findViewById<View>(R.id.config_retry_button)!!
            // the server refused the first fetch
            assertTrue(MainLoop.until { asked.get() == 1 && panel.visibility == View.VISIBLE && retry.isEnabled })

            refuse = false
            retry.performClick()
            assertFalse(retry.isEnabled)
            assertTrue(MainLoop.until { panel.visibility == View.GONE })
            assertEquals(2, asked.get())
        } finally {
            sdk.close()
            server.stop()
            System.clearProperty("syvavia.server.http")
        }
    }
}
