/*
 * Each link test parses a URL with AppLinkActionType.from, runs the result with a plain activity
 * as context and reads the intent that activity started. eko_action names the action, and uid,
 * mode, clientId and redirect_path fill it in; a link missing a required parameter parses to
 * UnknownAction. The last test goes through SyvaViaLinkActivity while signed out and follows the
 * link through sign-in to home.
 */
package com.syvavia.applink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syvavia.chatv2.ui.activity.AutoCreateGroupIntent
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.home.HomeActivity2
import com.syvavia.signin.SignInActivity
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An app link's eko_action picks the screen that opens; a link opened signed out opens once home is reached. */
@RunWith(RobolectricTestRunner::class)
class AppLinkActionTypeTest {
    /**
     * Every URL is this prefix plus a query, and only the query decides the action.
     */
    private val base = "https://app.example/link?"

    /** The link screen runs the action with itself as the context. */
    private fun open(url: String): Intent {
        // A bare Activity is enough, since only the intent it started is inspected.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppLinkActionType.from(url).execute(screen)
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun clientMenuLinkOpensHomeOnThatMenu() {
        // redirect_path arrives percent-encoded and reaches the extra as /orders; the identifier
        // extra is the client menu prefix followed by clientId 42.
        val url = base + "eko_action=redirect_client_menus&clientId=42&redirect_path=%2Forders"
        assertTrue(AppLinkActionType.isAppLinkClientMenu(url))
        val intent = open(url)
        assertEquals(HomeActivity2::class.java.name, intent.component!!.className)
        assertEquals("com.syvavia.clientmenu.42", intent.getStringExtra("identifier"))
        assertEquals("/orders", intent.getStringExtra(AppLinkActionType.EKO_REDIRECT_PATH))
        // Tested with a mask, because other flags may be set alongside the clear-task flag.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun chatAndCallLinksNeedAUid() {
        val chat = open(base + "eko_action=open_chat&uid=u7")
        assertEquals("open_chat", AutoCreateGroupIntent.getAction(chat))
        assertEquals("u7", AutoCreateGroupIntent.getId(chat))

        val call = open(base + "eko_action=make_call&mode=video&uid=u8")
        // mode=video selects the video call action constant.
        assertEquals(AppLinkActionType.EKO_ACTION_MAKE_VIDEO_CALL, AutoCreateGroupIntent.getAction(call))

        // Without a uid, or with a mode other than video, parsing falls to UnknownAction; a client
        // menu link without redirect_path is not recognised as one.
        assertTrue(AppLinkActionType.from(base + "eko_action=open_chat") is AppLinkActionType.UnknownAction)
        assertTrue(AppLinkActionType.from(base + "eko_action=make_call&mode=fax&uid=u8") is AppLinkActionType.UnknownAction)
        assertTrue(!AppLinkActionType.isAppLinkClientMenu(base + "eko_action=redirect_client_menus&clientId=42"))
    }

    @Test
    fun unknownLinkOpensHome() {
        // A query with no eko_action still opens home.
        assertEquals(HomeActivity2::class.java.name, open(base + "x=1").component!!.className)
    }

    @Test
    fun aGoalLinkWithoutAnIdIsUnknown() {
        assertTrue(AppLinkActionType.from(base + "eko_action=open_goal") is AppLinkActionType.UnknownAction)
    }

    @Test
    fun aLinkOpenedSignedOutOpensOnceHomeIsReached() {
        HomeBed.start()
        try {
            val link = Robolectric.buildActivity(SyvaViaLinkActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(base + "eko_action=open_chat&uid=u7"))).setup().get()
            // The link screen starts sign-in first; reaching home must then replay the stored
            // link.
            assertTrue(SignInBed.until { shadowOf(link).peekNextStartedActivity() != null })
            assertEquals(SignInActivity::class.java.name, shadowOf(link).nextStartedActivity.component!!.className)
            val home = HomeBed.home()
            // Drains every intent home started, so the chat intent is found whatever else started
            // before it.
            val opened = generateSequence { shadowOf(home).nextStartedActivity }.toList()
            assertTrue(opened.toString(), opened.any { AutoCreateGroupIntent.getAction(it) == "open_chat" && AutoCreateGroupIntent.getId(it) == "u7" })
            // After the replay the pending link is cleared, so it is not opened again.
            assertNull(EkoSharedPreferencesSingleWrapper.getPendingAppLinkData())
        } finally {
            HomeBed.stop()
        }
    }
}
