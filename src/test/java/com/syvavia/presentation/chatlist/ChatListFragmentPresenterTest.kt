/*
 * Robolectric tests of ChatListFragmentPresenter. The first test drives the running home screen
 * through HomeBed and reads the drawn list. The others build a presenter directly on ChatBed's
 * server, with a stub View. They record each group.newQuery call's skip/limit pair in pages and
 * check the synced groups in Realm. failNext makes the next page call answer 500 once.
 */
package com.syvavia.presentation.chatlist

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import org.robolectric.RuntimeEnvironment
import com.syvavia.Models.AccountDB
import com.syvavia.Models.GroupDB
import com.syvavia.chatroom.model.Type
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.core.domain.mqtt.MQTTOnFinalStates
import com.syvavia.core.domain.network.mqtt.NetworkMQTTOnMessage
import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.domain.user.SubscribeUserLastSeenUC
import com.syvavia.core.domain.user.UnsubscribeUserLastSeenUC
import com.syvavia.core.model.socket.SocketRepository
import com.syvavia.core.model.socket.SocketScope
import com.syvavia.data.group.di.GroupDataModule
import com.syvavia.domain.group.GroupRequest
import com.syvavia.domain.group.GroupsGetUseCase
import com.syvavia.domain.group.UpdateGroupLastSeenUC
import com.syvavia.domain.group.multi.GroupsSyncUC
import com.syvavia.domain.group.multi.PinChatSyncUC
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.eko.R
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.testing.RealApp
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Chat list: ChatListFragmentPresenter syncs the chats page by page from the app server as the
 * list scrolls (pinned rows above the pages), and the pinned chats on start; what it syncs lands in Realm.
 */
@RunWith(RobolectricTestRunner::class)
class ChatListFragmentPresenterTest {

    /**
     * Server handlers add to this list while the test thread reads it, so it is a concurrent list.
     */
    private val pages = CopyOnWriteArrayList<String>()
    /**
     * Read and reset inside the handler, so only one call is refused.
     */
    private var failNext = false

    /**
     * Stub view: the members the tests must not reach throw UnsupportedOperationException, so any
     * use fails the test; the rest do nothing.
     */
    private inner class View : ChatListFragmentContract.View {
        private val events = BehaviorSubject.create<FragmentEvent>()
        override val provider = object : LifecycleProvider<FragmentEvent> {
            override fun lifecycle(): Observable<FragmentEvent> = events.hide()
            override fun <T : Any?> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(events, event)
            // Bindings end on DESTROY, but events never emits anything, so subscriptions last the
            // whole test.
            override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(events, FragmentEvent.DESTROY)
        }
        override val request: GroupRequest get() = throw UnsupportedOperationException()
        override val pinChatRequest: GroupRequest get() = throw UnsupportedOperationException()
        override val owner: LifecycleOwner get() = throw UnsupportedOperationException()
        override val collection: ChatListAdapteeCollection get() = throw UnsupportedOperationException()
        override val chatType = Type.RECENT
        override fun notifyDataSetChanged(items: List<ChatListItem>) = Unit
        override fun getChatListItem(position: Int): ChatListItem? = null
        override fun refreshRecyclerViewData() = Unit
        override fun hideEmptyState() = Unit
        override fun onAccountChange(accountDB: AccountDB) = Unit
        override fun updatePinChatCount(size: Int) = Unit
    }

    /**
     * Wires the real group repository and socket domain, so syncs go to the server and land in
     * Realm.
     */
    private fun presenter(): ChatListFragmentPresenter {
        val app = RuntimeEnvironment.getApplication()
        val data = GroupDataModule()
        val repository = data.provideRepository(data.provideLocalDataStore(), data.provideRemoteDataStore())
        val scope = SocketScope()
        val socket = SocketDomain(SocketRepository(scope.remote(), scope.event(app), scope.preferences(app)))
        return ChatListFragmentPresenter(View(), GroupsSyncUC(repository), GroupsGetUseCase(repository),
            UpdateGroupLastSeenUC(repository), SubscribeUserLastSeenUC(socket), UnsubscribeUserLastSeenUC(socket),
            PinChatSyncUC(repository), NetworkMQTTOnMessage(socket), MQTTOnFinalStates(socket))
    }

    /**
     * A minimal group row, named "Chat <id>", which is the text the home test reads.
     */
    private fun group(id: String) = JSONObject().put("_id", id).put("type", "group").put("name", "Chat $id").put("isPartOfGroup", true)

    @After
    fun tearDown() = RealApp.release()

    @Test
    fun homesChatListShowsTheSyncedChatsPinnedFirst() {
        // the page comes after home is drawn (as a slow server's does), so the list changes on a commit of another thread
        val home = HomeBed.start().rpc("group.newQuery") { Thread.sleep(2000); JSONArray().put(group("g0")) }.rpc("v3/group.getPinnedChats") { JSONArray().put(group("pin1")) }
        try {
            val list = ChatBed.home().findViewById<RecyclerView>(R.id.view_chat_list_recycler_view)
            // Names of the rows currently laid out, top to bottom; rows without a name view are
            // skipped.
            val names = { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.chat_list_group_name)?.text?.toString() } }
            // check() throws with the names seen and the server calls, which shows why the wait
            // failed.
            check(ChatBed.until { names() == listOf("Chat pin1", "Chat g0") }) { "home's chat list: ${names()}; server calls: ${home.calls()}" }
        } finally {
            HomeBed.stop()
        }
    }

    /** The other tests: the presenter on the chat tests' server. */
    private fun light() {
        ChatBed.clear()
        pages.clear()
        server.rpc("group.newQuery") { p ->
            val options = p.getJSONObject(1)
            pages.add("${options.getInt("skip")}/${options.getInt("limit")}")
            if (failNext) { failNext = false; throw AppServer.RpcError(500, "busy") }
            // The id carries skip, so stored("g15") proves that the page starting at 15 was
            // synced.
            JSONArray().put(group("g${options.getInt("skip")}"))
        }
        server.rpc("v3/group.getPinnedChats") { JSONArray().put(group("pin1")) }
    }

    /**
     * Opens Realm through ChatBed and tells whether a group with that id is stored.
     */
    private fun stored(id: String) = ChatBed.realm { it.where(GroupDB::class.java).equalTo("_id", id).findFirst() != null }

    @Test
    fun startSyncsTheFirstPageAndThePinnedChats() {
        light()
        presenter().onStart()
        assertTrue(ChatBed.until { stored("g0") && stored("pin1") })
        // Start asks for the first page only: skip 0, limit 15.
        assertEquals(listOf("0/15"), pages)
        assertTrue(ChatBed.realm { it.where(GroupDB::class.java).equalTo("_id", "pin1").findFirst()!!.isPinned })
    }

    @Test
    fun scrollingNearAPageEndSyncsTheNextPageOnce() {
        light()
        val presenter = presenter()
        // (0 + 5) / 15 is page 0: the first request.
        presenter.onScroll(0, emptyList())
        presenter.onScroll(9, emptyList())      // (9 + 5) / 15: still page 0
        presenter.onScroll(10, emptyList())     // page 1
        // (12 + 5) / 15 is page 1 again, already asked, so it adds no call.
        presenter.onScroll(12, emptyList())
        assertTrue(ChatBed.until { stored("g15") && stored("g0") })
        // The two pages are asked at once: their calls reach the server in either order.
        assertEquals(listOf("0/15", "15/15"), pages.sorted())
    }

    @Test
    fun withMoreThanFivePinnedChatsStartStillSyncsTheFirstPage() {
        light()
        val presenter = presenter()
        // Set before onStart, so start runs with six pinned chats.
        presenter.pinChatCount = 6
        presenter.onStart()
        assertTrue(ChatBed.until { stored("g0") })
        // Exactly one call proves that the pinned count does not change the first page's skip.
        assertEquals(listOf("0/15"), pages)
    }

    @Test
    fun pinnedRowsDoNotCountAndAFailedPageIsAskedAgain() {
        light()
        val presenter = presenter()
        presenter.pinChatCount = 3
        failNext = true
        presenter.onScroll(13, emptyList())     // 13 - 3 pinned = 10: page 1, refused
        // One recorded call means the refused request reached the server.
        assertTrue(ChatBed.until { pages.size == 1 })
        // Once the refusal is back, the next scroll asks for the page again (and only once).
        assertTrue(ChatBed.until { presenter.onScroll(13, emptyList()); stored("g15") })
        assertEquals(listOf("15/15", "15/15"), pages)
    }
}
