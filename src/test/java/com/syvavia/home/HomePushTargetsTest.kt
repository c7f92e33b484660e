// Chat-SDK push opens its channel, client-menu push opens its feature's page, home on a notification's thread,
// a configured client menu's home tab; an app link opens it on the linked page
package com.syvavia.home

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.syvavia.applink.AppLinkActionType
import com.syvavia.chatsdk.message.intent.MessageIntent
import com.syvavia.chatsdk.message.overlapping.MainChatRoomActivity
import com.syvavia.config.EkoConfig
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.home.adapter.HomeAppTabPagerAdapter
import com.syvavia.perform.common.intent.HomeThreadInfo
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.presentation.chatroom.activity.ChatRoomActivityV2
import com.syvavia.push.processor.ChatSdkPushProcessor
import com.syvavia.push.processor.ClientMenuProcessor
import com.syvavia.push.processor.PushBed
import com.syvavia.push.processor.PushProcessor
import com.syvavia.testing.RealApp
import com.syvavia.webview.DynamicWebViewFragment
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The notification a push processor builds (its last intent, after the launcher) opens home, and home hands the
 * push on: a chat-SDK push to its channel's chat room, a client-menu push to its feature's tab showing the page the
 * push named, a notification's thread (as sign-in/configuration pass it) to the chat room of its group type.
 */
@RunWith(RobolectricTestRunner::class)
class HomePushTargetsTest {

    /**
     * A getter, so every use reads the current test's application rather than one captured when
     * the instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Clears the configuration written by the client-menu tests and the user id set by tapped,
        // then releases RealApp, so the next test starts without them.
        app.getSharedPreferences(EkoConfig.PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit()
        EkoSharedPreferences.myUserId().delete()
        RealApp.release()
    }

    /**
     * Sets the signed-in user "me" before asking the processor. The assertion makes the test stop
     * at once if the processor refuses the push, rather than building home from a wrong intent.
     */
    private fun tapped(push: PushProcessor): Intent {
        EkoSharedPreferences.myUserId().set("me")
        assertTrue(push.canProcess())
        return push.pendingIntents(app).last()
    }

    /**
     * Idles the main looper after setup, so work home posts while handling the intent, such as
     * starting a chat room, has run before the test looks.
     */
    private fun home(intent: Intent): HomeActivity2 = Robolectric.buildActivity(HomeActivity2::class.java, intent).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /** The screens home started, oldest first. */
    private fun started(home: HomeActivity2) = generateSequence { shadowOf(home).nextStartedActivity }.toList()

    @Test
    fun aChatSdkPushOpensItsChannel() {
        // The push's JSON carries channelId ch-9. single fails if home started no
        // MainChatRoomActivity or more than one.
        val opened = started(home(tapped(ChatSdkPushProcessor(PushBed.info("""{"title":"Team","body":"hi","channelId":"ch-9"}""")))))
            .single { it.component?.className == MainChatRoomActivity::class.java.name }
        assertEquals("ch-9", MessageIntent.getChannelId(opened))
    }

    @Test
    fun aClientMenuPushShowsItsPageInItsFeaturesTab() {
        // Enables the com.syvavia.webapp feature, so home has a tab for the identifier the push
        // names.
        app.getSharedPreferences(EkoConfig.PREFERENCES, Context.MODE_PRIVATE).edit().putString(EkoConfig.ACTIVE_CONFIG,
            """{"com.syvavia.webapp":{"enabled":true,"settings":{"url":"https://portal.test/home"}}}""").commit()
        val home = home(tapped(ClientMenuProcessor(PushBed.info("""{"type":"CLIENT_MENU_NOTIFY","title":"Payslip",
            |"clientMenuData":{"identifier":"com.syvavia.webapp"},"redirectUri":"https://portal.test/p/1"}""".trimMargin()))))
        val pager = home.findViewById<ViewPager>(R.id.pager)
        // The current page's title must be the web-view tab title, which shows home switched to
        // the feature's tab.
        assertEquals(home.getString(R.string.ui_webview_tabbar), pager.adapter!!.getPageTitle(pager.currentItem))
        val page = home.supportFragmentManager.fragments.filterIsInstance<DynamicWebViewFragment>().single()
        assertEquals("https://portal.test/p/1", shadowOf(page.webView()).lastLoadedUrl)
    }

    /** Client menus 42 (on) and 43 (off) in the active configuration. */
    private fun clientMenus() = app.getSharedPreferences(EkoConfig.PREFERENCES, Context.MODE_PRIVATE).edit().putString(EkoConfig.ACTIVE_CONFIG,
        """{"com.syvavia.clientmenu.42":{"enabled":true,"settings":{"clientMenu":{"url":"https://menu.test/app/start",
        |"navigationBar":{"mode":"fixed","homeButtonEnabled":true}}}},"com.syvavia.clientmenu.43":{"enabled":false}}""".trimMargin()).commit()

    /** The page home's pager shows. */
    private fun shownPage(home: HomeActivity2): DynamicWebViewFragment {
        val pager = home.findViewById<ViewPager>(R.id.pager)
        // Requires the last tab to be selected, where these tests expect the enabled client menu's
        // page. It then idles so that page's fragment exists.
        assertEquals(pager.adapter!!.count - 1, pager.currentItem)
        shadowOf(Looper.getMainLooper()).idle()
        return home.supportFragmentManager.fragments.filterIsInstance<DynamicWebViewFragment>().single()
    }

    @Test
    fun anEnabledClientMenuHasAHomeTabShowingItsPage() {
        clientMenus()
        val home = home(OpenHomeIntent(app))
        val pager = home.findViewById<ViewPager>(R.id.pager)
        // Menu 43 is disabled in the configuration, so the pager has no position for it.
        assertEquals(-1, (pager.adapter as HomeAppTabPagerAdapter).positionOf("com.syvavia.clientmenu.43"))
        pager.currentItem = pager.adapter!!.count - 1
        assertEquals("https://menu.test/app/start", shadowOf(shownPage(home).webView()).lastLoadedUrl)
    }

    @Test
    fun aClientMenuLinkOpensHomeOnThatMenuAtTheLinkedPath() {
        clientMenus()
        // An app link asking to redirect to client menu 42 with redirect_path /orders/7,
        // URL-encoded. execute starts an activity from the application, and home is then built
        // from that intent.
        AppLinkActionType.from("https://app.example/link?eko_action=redirect_client_menus&clientId=42&redirect_path=%2Forders%2F7").execute(app)
        val home = home(shadowOf(app).nextStartedActivity)
        assertEquals("https://menu.test/orders/7", shadowOf(shownPage(home).webView()).lastLoadedUrl)
    }

    @Test
    fun aNotificationsThreadOpensInTheChatRoomOfItsGroupType() {
        // The thread info's first value is "group" and its last is "t-1", which comes back as the
        // chat room's thread id.
        val opened = started(home(OpenHomeIntent(app).setThreadInfo(HomeThreadInfo("group", "n-1", "t-1"))))
            .single { it.component?.className == ChatRoomActivityV2::class.java.name }
        assertEquals("t-1", opened.getStringExtra(ChatRoomActivityV2.EXTRA_THREAD_ID))
    }
}
