package com.syvavia.presentation.home.recent.pager.fragment

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.android.internal.view.menu.ContextMenuBuilder
import com.syvavia.Group.GroupNotificationDialogFragment
import com.syvavia.Group.RenovatedWorkSpace.WorkspaceActivity
import androidx.lifecycle.LifecycleOwner
import com.syvavia.App.RealmLogger
import com.syvavia.Models.AccountDB
import com.syvavia.Models.GroupDB
import com.syvavia.chatroom.model.Type
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatTestApp
import com.syvavia.config.EkoConfig
import com.syvavia.core.domain.mqtt.MQTTOnFinalStates
import com.syvavia.core.domain.network.mqtt.NetworkMQTTOnMessage
import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.domain.user.SubscribeUserLastSeenUC
import com.syvavia.core.domain.user.UnsubscribeUserLastSeenUC
import com.syvavia.core.model.socket.SocketRepository
import com.syvavia.core.model.socket.SocketScope
import com.syvavia.data.banner.di.BannerDataModule
import com.syvavia.data.group.di.GroupDataModule
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.domain.banner.BannerGetUseCase
import com.syvavia.domain.group.GroupRequest
import com.syvavia.domain.group.GroupsGetUseCase
import com.syvavia.domain.group.UpdateGroupLastSeenUC
import com.syvavia.domain.group.multi.GroupsSyncUC
import com.syvavia.domain.group.multi.PinChatSyncUC
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.presentation.chatlist.ChatListAdapteeCollection
import com.syvavia.presentation.chatlist.ChatListFragmentContract
import com.syvavia.presentation.chatlist.ChatListItem
import com.syvavia.presentation.chatlist.ChatListOnlineUserCountInfo
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import com.syvavia.recents.view.CreateChatSheetDialogFragment
import com.syvavia.recents.view.RecentFragment
import com.syvavia.testing.RealApp
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.realm.Sort
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * C20 home recents header: the first commit's RecentsListFragmentPresenter puts the banner (when one is to be
 * shown) and the online count (when the online indicator is on) above the pinned chats and the other chats.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class)
class RecentsListFragmentPresenterTest {

    private val shown = mutableListOf<List<Any>>()

    private inner class View : ChatListFragmentContract.View {
        private val events = BehaviorSubject.create<FragmentEvent>()
        private val realm = RealmLogger.getInstance()
        override val provider = object : LifecycleProvider<FragmentEvent> {
            override fun lifecycle(): Observable<FragmentEvent> = events.hide()
            override fun <T : Any?> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(events, event)
            override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(events, FragmentEvent.DESTROY)
        }
        override val request = GroupRequest(realm.where(GroupDB::class.java).equalTo("isPinned", false), "_id", Sort.ASCENDING)
        override val pinChatRequest = GroupRequest(realm.where(GroupDB::class.java).equalTo("isPinned", true), "_id", Sort.ASCENDING)
        override val owner: LifecycleOwner get() = throw UnsupportedOperationException()
        override val collection: ChatListAdapteeCollection get() = throw UnsupportedOperationException()
        override val chatType = Type.RECENT
        override fun notifyDataSetChanged(items: List<ChatListItem>) { shown.add(items.toList()) }
        override fun getChatListItem(position: Int): ChatListItem? = null
        override fun refreshRecyclerViewData() = Unit
        override fun hideEmptyState() = Unit
        override fun onAccountChange(accountDB: AccountDB) = Unit
        override fun updatePinChatCount(size: Int) = Unit
    }

    @Test
    fun bannerAndOnlineCountHeadThePinnedThenTheOtherChats() {
        ChatBed.clear()
        RuntimeEnvironment.getApplication().getSharedPreferences(EkoConfig.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(EkoConfig.ACTIVE_CONFIG, JSONObject().put("com.syvavia.onlineindicator", JSONObject().put("enabled", true)).toString())
            .commit()
        EkoSharedPreferences.onlineUserCont.set(5)
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g1")
            r.createObject(GroupDB::class.java, "p1").isPinned = true
            val data = r.createObject(ChatListBannerData::class.java, "banner")
            data.banner.add(r.copyToRealm(ChatListBanner().apply { _id = "b1"; title = "Welcome" }))
            data.banner.add(r.copyToRealm(ChatListBanner().apply { _id = "b2"; endAt = 1 }))
        }
        val app = RuntimeEnvironment.getApplication()
        val groups = GroupDataModule().let { it.provideRepository(it.provideLocalDataStore(), it.provideRemoteDataStore()) }
        val banners = BannerDataModule().let { it.provideRepository(it.provideLocalDataStore(), it.provideRemoteDataStore()) }
        val scope = SocketScope()
        val socket = SocketDomain(SocketRepository(scope.remote(), scope.event(app), scope.preferences(app)))
        RecentsListFragmentPresenter(View(), GroupsSyncUC(groups), GroupsGetUseCase(groups), UpdateGroupLastSeenUC(groups),
            BannerGetUseCase(banners), SubscribeUserLastSeenUC(socket), UnsubscribeUserLastSeenUC(socket),
            PinChatSyncUC(groups), NetworkMQTTOnMessage(socket), MQTTOnFinalStates(socket)).onCreate()

        assertTrue(ChatBed.until { shown.lastOrNull()?.size == 4 })
        val rows = shown.last()
        assertEquals(listOf("b1", "b2"), (rows[0] as ChatListBannerData).banner!!.map { it._id })
        assertEquals(ChatListOnlineUserCountInfo(5), rows[1])
        assertEquals(listOf("p1", "g1"), rows.drop(2).map { (it as GroupDB)._id })
    }

    /**
     * The home's chat list (the real app's) shows the stored chats: a tap on a workspace opens it, a chat's menu sets
     * the chat's notification level.
     */
    @Test
    @Config(application = com.syvavia.application.Application::class)
    fun theHomesChatListOpensAWorkspaceAndSetsAChatsNotificationLevel() {
        ChatBed.clear()
        var sent: JSONArray? = null
        ChatBed.server.rpc("group.updateNotificationSettings") { p -> sent = p; true }
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g5").apply { type = "group"; name = "Team"; isPartOfGroup = true }
            r.createObject(GroupDB::class.java, "w1").apply { type = "publicWorkspace"; name = "Plans"; isPartOfGroup = true }
        }
        val level = { ChatBed.realm { r -> r.where(GroupDB::class.java).equalTo("_id", "g5").findFirst()!!.notification } }
        try {
            val home = Robolectric.buildActivity(HomeActivity2::class.java, OpenHomeIntent(RuntimeEnvironment.getApplication())).setup().get()
            val list = home.findViewById<RecyclerView>(R.id.view_chat_list_recycler_view)
            assertTrue(ChatBed.until { list.childCount == 2 })
            val row = { name: String -> (0 until list.childCount).map { list.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.chat_list_group_name).text == name }.findViewById<android.view.View>(R.id.list_item) }
            row("Plans").performClick()
            val opened = shadowOf(home).nextStartedActivity
            assertEquals(WorkspaceActivity::class.java.name, opened.component!!.className)
            assertEquals("w1", opened.getStringExtra(WorkspaceActivity.EXTRA_GROUP_ID))
            val menu = ContextMenuBuilder(home)
            row("Team").createContextMenu(menu)
            assertEquals(home.getString(R.string.general_notifications), menu.getItem(0).title)
            menu.performIdentifierAction(menu.getItem(0).itemId, 0)
            val dialog = { home.supportFragmentManager.findFragmentByTag(GroupNotificationDialogFragment.TAG) as GroupNotificationDialogFragment? }
            assertTrue(ChatBed.until { dialog()?.dialog?.isShowing == true })
            (dialog()!!.dialog as AlertDialog).listView.performItemClick(null, 1, 1L)
            assertTrue(ChatBed.until { level() == "mention" && dialog() == null })
            assertEquals(listOf("g5", "mention"), listOf(sent!!.getString(0), sent!!.getString(1)))
        } finally {
            RealApp.release()
        }
    }

    /** C22: the home's chat tab (the recent chats screen) holds the chat list, whose create button opens the create menu. */
    @Test
    @Config(application = com.syvavia.application.Application::class)
    fun theHomesChatTabOpensTheCreateMenuFromTheList() {
        ChatBed.clear()
        try {
            val home = Robolectric.buildActivity(HomeActivity2::class.java, OpenHomeIntent(RuntimeEnvironment.getApplication())).setup().get()
            val host = home.supportFragmentManager.fragments.filterIsInstance<RecentFragment>().single()
            val list = { host.childFragmentManager.fragments.filterIsInstance<RecentsListFragment>().singleOrNull()?.view }
            assertTrue(ChatBed.until { list() != null })
            list()!!.findViewById<android.view.View>(R.id.createButton).performClick()
            val sheet = { host.childFragmentManager.findFragmentByTag(CreateChatSheetDialogFragment::class.java.name) as CreateChatSheetDialogFragment? }
            assertTrue(ChatBed.until { sheet()?.dialog?.isShowing == true })
        } finally {
            RealApp.release()
        }
    }
}
