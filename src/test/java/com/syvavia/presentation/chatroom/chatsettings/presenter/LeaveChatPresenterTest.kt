/*
 * Robolectric tests of LeaveChatPresenter, using the real LeaveGroupUseCase on ChatBed's server.
 * The view is a dynamic proxy that records the name of each call, so the tests can assert the
 * exact order of view calls. The lifecycle owner stays RESUMED, and the Rx provider's events never
 * emit, so nothing is unbound. Before each test Realm is cleared, the user id is set to "me" and
 * group "g1" is stored. The tests set LiveData on GroupDataViewModel and read the results from
 * LeaveChatViewModel.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.data.group.di.GroupDataModule
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.domain.group.permission.GroupPermission
import com.syvavia.domain.group.settings.leavegroup.LeaveGroupUseCase
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.LeaveChatViewModel
import com.syvavia.standin.AppServer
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
import org.junit.Before
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** Chat settings, "leave chat": shown by the group's permissions; leaving asks the server, then hides the chat. */
@RunWith(RobolectricTestRunner::class)
class LeaveChatPresenterTest {

    @After
    fun release() = RealApp.release()

    private val calls = CopyOnWriteArrayList<String>()
    /**
     * equals, hashCode and toString are answered directly, so they never appear in calls.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatSettingsContract.View::class.java)) { proxy, m, a ->
        when (m.name) {
            "equals" -> proxy === a?.get(0)
            "hashCode" -> 0
            "toString" -> "view"
            else -> { calls.add(m.name); if (m.returnType == java.lang.Boolean.TYPE) false else null }
        }
    } as ChatSettingsContract.View
    private val owner = object : LifecycleOwner {
        // RESUMED makes LiveData observers registered with this owner active, so posted values
        // reach the presenter.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }
    private val events = BehaviorSubject.create<FragmentEvent>()
    private val provider = object : LifecycleProvider<FragmentEvent> {
        override fun lifecycle(): Observable<FragmentEvent> = events.hide()
        override fun <T : Any?> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(events, event)
        override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(events, FragmentEvent.DESTROY)
    }
    /**
     * Same id as the group stored in setUp.
     */
    private val groupData = GroupDataViewModel().apply { setGroupId("g1") }
    private val leave = LeaveChatViewModel()

    private fun presenter(): LeaveChatPresenter {
        val data = GroupDataModule()
        val repository = data.provideRepository(data.provideLocalDataStore(), data.provideRemoteDataStore())
        return LeaveChatPresenter(view, owner, provider, groupData, leave, LeaveGroupUseCase(repository))
    }

    @Before
    fun setUp() {
        ChatBed.clear()
        EkoSharedPreferences.myUserId().set("me")
        // The stored row is GROUP_V2.
        ChatBed.write { it.createObject(GroupDB::class.java, "g1").type = GroupType.GROUP_V2.apiKey }
    }

    @Test
    fun leavingAChatTheServerAgreesToHidesItAndExits() {
        var sent: JSONArray? = null
        // Keeps the parameters so the group and user ids can be checked.
        server.rpc("group.leave") { p -> sent = p; JSONObject().put("success", true) }
        val presenter = presenter()
        groupData.groupPermissions.value = listOf(GroupPermission.LEAVE_GROUP)
        // An unmanaged DIRECT_V2 instance, so isDirectChat reads true though the stored row is
        // GROUP_V2.
        groupData.groupDB.value = GroupDB().apply { type = GroupType.DIRECT_V2.apiKey }
        // Visible because the permissions include LEAVE_GROUP.
        assertEquals(true, leave.isVisible().value)
        assertEquals(true, leave.isDirectChat().value)

        presenter.leaveChat()
        assertTrue(ChatBed.until { calls.contains("exitChatRoom") })
        // The progress dialog opens, closes, and only then does the screen exit.
        assertEquals(listOf("displayProgressDialog", "dismissProgressDialog", "exitChatRoom"), calls)
        // Parameter 0 is the group id and parameter 1 the user id set in setUp.
        assertEquals("g1", sent!!.getString(0))
        assertEquals("me", sent!!.getString(1))
        // Leaving flags the stored row as deleted instead of removing it.
        assertTrue(ChatBed.realm { it.where(GroupDB::class.java).equalTo("_id", "g1").findFirst()!!.isDeleted })
    }

    @Test
    fun aRefusedLeaveSaysSoAndKeepsTheChat() {
        server.rpc("group.leave") { throw AppServer.RpcError(403, "no") }
        val presenter = presenter()
        groupData.groupPermissions.value = emptyList()
        // With no permissions the entry is hidden.
        assertEquals(false, leave.isVisible().value)
        // leaveChat still runs while hidden; the server refuses it.
        presenter.leaveChat()
        assertTrue(ChatBed.until { calls.contains("displayErrorDialog") })
        assertEquals(listOf("displayProgressDialog", "dismissProgressDialog", "displayErrorDialog"), calls)
        // The refusal leaves the stored row unflagged.
        assertTrue(!ChatBed.realm { it.where(GroupDB::class.java).equalTo("_id", "g1").findFirst()!!.isDeleted })
    }
}
