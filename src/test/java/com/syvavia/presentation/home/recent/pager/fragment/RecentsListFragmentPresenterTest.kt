/*
 * Starts the real home screen through HomeBed and ChatBed and inspects the recents chat list: the
 * RecentsListFragment inside RecentFragment. Chats and banners are written straight into the Realm
 * database with ChatBed.write. Each test then polls with ChatBed.until until the screen reflects
 * them. The first test reads list items by position to check the header order. The others act on
 * views: tapping a workspace row, using a chat's context menu to change its notification level,
 * and pressing the create button. Remote config is passed through a system property that tearDown
 * clears along with the home bed.
 */
package com.syvavia.presentation.home.recent.pager.fragment

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.android.internal.view.menu.ContextMenuBuilder
import com.syvavia.Group.GroupNotificationDialogFragment
import com.syvavia.Group.RenovatedWorkSpace.WorkspaceActivity
import com.syvavia.Models.GroupDB
import com.syvavia.chattest.ChatBed
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.presentation.chatlist.ChatListOnlineUserCountInfo
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import com.syvavia.recents.view.CreateChatSheetDialogFragment
import com.syvavia.recents.view.RecentFragment
import com.syvavia.start.HomeBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Home recents header: home's chat list (the RecentsListFragmentPresenter) puts the banner (when
 * one is to be shown) and the online count (when the online indicator is on) above the pinned chats and the other
 * chats.
 */
@RunWith(RobolectricTestRunner::class)
class RecentsListFragmentPresenterTest {

    @After
    fun tearDown() {
        // Cleared so the online indicator turned on in one test does not carry into the next.
        System.clearProperty("syvavia.remoteconfig.json")
        HomeBed.stop()
    }

    /**
     * Finds the single RecentFragment on the home screen, then its single RecentsListFragment.
     * single() fails the test if either is missing or appears twice.
     */
    private fun list(home: com.syvavia.home.HomeActivity2) = home.supportFragmentManager.fragments.filterIsInstance<RecentFragment>()
        .single().childFragmentManager.fragments.filterIsInstance<RecentsListFragment>().single()

    @Test
    fun bannerAndOnlineCountHeadThePinnedThenTheOtherChats() {
        // Set before HomeBed.start, so the config is already in place when the home screen starts.
        System.setProperty("syvavia.remoteconfig.json", JSONObject().put("com.syvavia.onlineindicator", JSONObject().put("enabled", true)).toString())
        HomeBed.start()
        val home = ChatBed.home()
        // An online count of 5, expected back in the header as ChatListOnlineUserCountInfo(5).
        EkoSharedPreferences.onlineUserCont.set(5)
        // Writes two chats, p1 pinned and g1 not, plus one banner record holding banners b1 and
        // b2.
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g1").apply { type = "group"; isPartOfGroup = true }
            r.createObject(GroupDB::class.java, "p1").apply { type = "group"; isPinned = true; isPartOfGroup = true }
            val data = r.createObject(ChatListBannerData::class.java, "banner")
            data.banner.add(r.copyToRealm(ChatListBanner().apply { _id = "b1"; title = "Welcome" }))
            data.banner.add(r.copyToRealm(ChatListBanner().apply { _id = "b2"; endAt = 1 }))
        }
        // Reads positions 0 to 4 afresh on each call. The fifth slot lets the test check that the
        // list ends after four items.
        val rows = { (0 until 5).map { list(home).getChatListItem(it) } }
        // Waits until position 3 is filled: banner, online count, pinned chat, other chat.
        assertTrue(ChatBed.until { rows()[3] != null })
        // Nothing follows the two chats.
        assertEquals(null, rows()[4])
        assertEquals(listOf("b1", "b2"), (rows()[0] as ChatListBannerData).banner!!.map { it._id })
        assertEquals(ChatListOnlineUserCountInfo(5), rows()[1])
        // p1 is pinned, so it comes before g1 even though g1 was written first.
        assertEquals(listOf("p1", "g1"), rows().subList(2, 4).map { (it as GroupDB)._id })
    }

    /**
     * The home's chat list (the real app's) shows the stored chats: a tap on a workspace opens it, a chat's menu sets
     * the chat's notification level.
     */
    @Test
    fun theHomesChatListOpensAWorkspaceAndSetsAChatsNotificationLevel() {
        var sent: JSONArray? = null
        // Keeps the params of the notification-level update and answers true.
        HomeBed.start().rpc("group.updateNotificationSettings") { p -> sent = p; true }
        val home = ChatBed.home()
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g5").apply { type = "group"; name = "Team"; isPartOfGroup = true }
            r.createObject(GroupDB::class.java, "w1").apply { type = "publicWorkspace"; name = "Plans"; isPartOfGroup = true }
        }
        // Reads g5's stored notification level from the database on every call.
        val level = { ChatBed.realm { r -> r.where(GroupDB::class.java).equalTo("_id", "g5").findFirst()!!.notification } }
        val list = home.findViewById<RecyclerView>(R.id.view_chat_list_recycler_view)
        // Both chats were written, so two rows are expected.
        assertTrue(ChatBed.until { list.childCount == 2 })
        // Finds the one row whose name text matches, then its list_item view, which takes the
        // click.
        val row = { name: String -> (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.chat_list_group_name).text == name }.findViewById<android.view.View>(R.id.list_item) }
        row("Plans").performClick()
        // The tap starts an activity, and its intent carries the workspace's group id w1.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WorkspaceActivity::class.java.name, opened.component!!.className)
        assertEquals("w1", opened.getStringExtra(WorkspaceActivity.EXTRA_GROUP_ID))
        // A context menu built by hand so the row's own menu code fills it. Item 0 is expected to
        // be the notifications entry.
        val menu = ContextMenuBuilder(home)
        row("Team").createContextMenu(menu)
        assertEquals(home.getString(R.string.general_notifications), menu.getItem(0).title)
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        val dialog = { home.supportFragmentManager.findFragmentByTag(GroupNotificationDialogFragment.TAG) as GroupNotificationDialogFragment? }
        assertTrue(ChatBed.until { dialog()?.dialog?.isShowing == true })
        (dialog()!!.dialog as AlertDialog).listView.performItemClick(null, 1, 1L)
        // Waits both for the stored level and for the dialog fragment to be gone.
        assertTrue(ChatBed.until { level() == "mention" && dialog() == null })
        // The params sent are the group id followed by the level.
        assertEquals(listOf("g5", "mention"), listOf(sent!!.getString(0), sent!!.getString(1)))
    }

    /** The home's chat tab (the recent chats screen) holds the chat list, whose create button opens the create menu. */
    @Test
    fun theHomesChatTabOpensTheCreateMenuFromTheList() {
        HomeBed.start()
        val home = ChatBed.home()
        val host = home.supportFragmentManager.fragments.filterIsInstance<RecentFragment>().single()
        // Looked up again on every poll because the list fragment or its view may not exist yet
        // when home starts.
        val list = { host.childFragmentManager.fragments.filterIsInstance<RecentsListFragment>().singleOrNull()?.view }
        assertTrue(ChatBed.until { list() != null })
        list()!!.findViewById<android.view.View>(R.id.createButton).performClick()
        // The sheet is found in RecentFragment's child fragment manager under its class name as
        // the tag.
        val sheet = { host.childFragmentManager.findFragmentByTag(CreateChatSheetDialogFragment::class.java.name) as CreateChatSheetDialogFragment? }
        assertTrue(ChatBed.until { sheet()?.dialog?.isShowing == true })
    }
}
