/*
 * Checks that the JSON in the syvavia.remoteconfig.json system property, once fetched and
 * activated through EkoConfig, decides which features are enabled, what their settings hold, and
 * which tabs home shows. The @Before step sets that property for every test. The @After step
 * clears it and activates a fresh EkoConfig, so one test's activated configuration does not reach
 * the next. Fetch and activate results arrive on the main thread, so the tests wait with
 * SignInBed.until instead of blocking.
 */
package com.syvavia.config

import androidx.viewpager.widget.ViewPager
import com.syvavia.config.model.custom.ChatConfig
import com.syvavia.config.view.UpdateConfigActivity
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.start.SignInBed
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The remote configuration turns features (home tabs) on and off and carries their settings. */
@RunWith(RobolectricTestRunner::class)
class FeatureTogglesTest {

    @Before
    fun remoteConfig() {
        // Three features are named: directory off, settings on, and chat on with
        // maxMentionPerMessage 5. Features not named keep their defaults, which the first test
        // relies on for PROFILE and RNR.
        System.setProperty("syvavia.remoteconfig.json", JSONObject()
            .put("com.syvavia.core.directory", JSONObject().put("enabled", false))
            .put("com.syvavia.settings", JSONObject().put("enabled", true))
            .put("com.syvavia.chat", JSONObject().put("enabled", true).put("settings", JSONObject().put("maxMentionPerMessage", 5)))
            .toString())
    }

    @After
    fun noRemoteConfig() {
        System.clearProperty("syvavia.remoteconfig.json")
        // Activating with the property gone replaces what this test activated, and it must
        // complete or tearDown fails.
        activate(EkoConfig())
    }

    /** Fetch and activate (their results come on the main thread, so it runs while waiting). */
    private fun activate(config: EkoConfig) {
        // andThen makes activate start only after the fetch completes. test() subscribes without
        // blocking, because blocking would stall the main thread the results come on.
        val done = config.fetch().andThen(config.activate()).test()
        // A false from until means the chain never ended within the wait. assertComplete then also
        // rejects a chain that ended with an error.
        assertTrue(SignInBed.until { done.isTerminated })
        done.assertComplete()
    }

    /** Named features follow the configuration, the others keep their defaults; settings read with their defaults. */
    @Test
    fun activatedConfigurationDecidesFeatures() {
        val config = EkoConfig()
        assertTrue(config.isActiveConfigMissing())
        activate(config)
        assertFalse(config.isActiveConfigMissing())
        assertFalse(config.isFeatureEnabled(EkoFeature.DIRECTORY))
        assertTrue(config.isFeatureEnabled(EkoFeature.SETTINGS))
        assertTrue(config.isFeatureEnabled(EkoFeature.PROFILE))
        assertFalse(config.isFeatureEnabled(EkoFeature.RNR))
        // Chat settings keys absent from the JSON take ChatConfig's defaults: 50 for
        // maxMemberCountAllowMentionAll and false for canLeaveDirectChat.
        val chat = config.getFeatureConfig(EkoFeature.CHAT, ChatConfig::class.java)
        assertEquals(5, chat.maxMentionPerMessage)
        assertEquals(50, chat.maxMemberCountAllowMentionAll)
        assertFalse(chat.canLeaveDirectChat)
    }

    /** A change the app server announces while fetching fails (offline) is fetched at its next welcome. */
    @Test
    fun aChangeAnnouncedWhileFetchingFailsIsFetchedAtTheNextWelcome() {
        val manager = EkoConfig().manage()
        // Kept so the parsable JSON can be put back after the property is broken.
        val reachable = System.getProperty("syvavia.remoteconfig.json")
        manager.onSocketConnectedDataReceived(JSONObject().put("config", 1))
        System.setProperty("syvavia.remoteconfig.json", "unreachable")
        // This welcome announces version 2 while the property is unparsable, so its fetch fails.
        manager.onSocketConnectedDataReceived(JSONObject().put("config", 2))
        System.setProperty("syvavia.remoteconfig.json", reachable)
        // The same version 2 announced again must still fetch, because the failed attempt did not
        // take it. A fresh EkoConfig then sees an active configuration.
        manager.onSocketConnectedDataReceived(JSONObject().put("config", 2))
        assertTrue(SignInBed.until { !EkoConfig().isActiveConfigMissing() })
    }

    /** After sign-in the configuration screen activates it: home shows Settings and no Contacts tab. */
    @Test
    fun homeTabsFollowTheConfiguration() {
        val server = SignInBed.start()
        try {
            // Signing in starts the configuration screen. Its intent is replayed into a real
            // UpdateConfigActivity, which activates the configuration and then starts home.
            val toConfig = shadowOf(SignInBed.signIn()).nextStartedActivity
            val config = Robolectric.buildActivity(UpdateConfigActivity::class.java, toConfig).setup().get()
            assertTrue(SignInBed.until { shadowOf(config).peekNextStartedActivity() != null })
            val home = Robolectric.buildActivity(HomeActivity2::class.java, shadowOf(config).nextStartedActivity).setup().get()
            val pager = home.findViewById<ViewPager>(R.id.pager).adapter!!
            // Titles are read from the pager adapter. The list is also the assertion message, so a
            // failure shows which tabs were there.
            val titles = (0 until pager.count).map { pager.getPageTitle(it).toString() }
            assertTrue(titles.toString(), home.getString(R.string.settings_tabbar) in titles)
            // Directory is off in the configuration, so no Contacts tab; Profile is not named, so
            // it stays by default.
            assertFalse(titles.toString(), home.getString(R.string.ui_contacts_tab_title) in titles)
            assertTrue(titles.toString(), home.getString(R.string.profile_tabbar) in titles)
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running for
            // later tests.
            SignInBed.stop(server)
        }
    }
}
