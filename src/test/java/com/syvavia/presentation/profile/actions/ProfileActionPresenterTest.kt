/*
 * Checks ProfileActionPresenter's chat and call actions against a test server. A View object
 * records each callback as a string in Calls, and tests wait for those strings with await.
 * presenter() wires real group repositories and use cases to a view model for colleague u5 and a
 * lifecycle owner held at RESUMED. setUp makes "me" the signed-in user, so u5 is someone else. The
 * server's group.create handler decides whether the direct chat is made or refused.
 */
package com.syvavia.presentation.profile.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.syvavia.Models.GroupType
import com.syvavia.data.group.di.GroupDataModule
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.domain.group.creategroup.CreateGroupUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.WorkBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules: chatting with or calling a colleague goes through the direct chat the server makes (or has); a refusal is told. */
@RunWith(RobolectricTestRunner::class)
class ProfileActionPresenterTest {

    private lateinit var server: AppServer
    /**
     * Collects the View's callbacks as strings, and tests wait for them through await.
     */
    private val calls = Calls()
    /**
     * Second parameter of the latest group.create call, which is the member list.
     */
    private var members: JSONArray? = null

    private val view = object : ProfileActionContract.View {
        override fun goToChatRoom(groupType: GroupType, threadId: String, startConference: Boolean) { calls.add("chat $groupType $threadId $startConference") }
        override fun goToWorkspace(groupId: String) { calls.add("workspace $groupId") }
        override fun displayCallOptions(groupId: String) { calls.add("call $groupId") }
        override fun displayLoading() { calls.add("loading") }
        // Not recorded, so the strings awaited carry only the outcomes the tests check.
        override fun hideLoading() = Unit
        override fun displayActionError() { calls.add("error") }
    }

    private val owner = object : LifecycleOwner {
        // Starts at RESUMED, so the presenter sees an active owner from construction on.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    private fun presenter(): ProfileActionPresenter {
        // A group repository built from the module's own local and remote stores, as the app
        // provides it.
        val groups = GroupDataModule().let { it.provideRepository(it.provideLocalDataStore(), it.provideRemoteDataStore()) }
        // u5 is the colleague whose profile the actions belong to.
        val model = ProfileActionViewModel().apply { userId = "u5" }
        return ProfileActionPresenter(view, owner, RuntimeEnvironment.getApplication().resources, model,
            IsUserMySelfUseCase(), CreateGroupUseCase(groups))
    }

    @Before
    fun setUp() {
        server = WorkBed.start()
        // "me" differs from u5, so the presenter treats the profile as another user's.
        EkoSharedPreferences.myUserId().set("me")
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    @Test
    fun chattingOpensTheDirectChatAndCallingOffersTheCallOptions() {
        // Answers with a group g9 of type "directV2" with thread t9, and keeps the member list
        // sent.
        server.rpc("group.create") { p -> members = p.getJSONArray(1); JSONObject().put("_id", "g9").put("type", "directV2").put("threadId", "t9") }
        val presenter = presenter()
        presenter.createChatRoom(true)
        // The server type "directV2" reaches the view as DIRECT_V2. The thread id and the
        // startConference flag (true) pass through unchanged.
        assertEquals("chat DIRECT_V2 t9 true", calls.await("chat"))
        assertEquals(2, members!!.length()) // the colleague and the signed-in user
        assertEquals("u5", members!!.getString(0))

        // Called after the chat was created; the call options must name the same group g9.
        presenter.makeACall()
        assertEquals("call g9", calls.await("call"))
    }

    @Test
    fun aRefusedChatIsTold() {
        // Every group.create fails with a 403.
        server.rpc("group.create") { throw AppServer.RpcError(403, "not allowed") }
        presenter().createChatRoom(false)
        // A refused creation ends in displayActionError and never in a chat.
        assertEquals("error", calls.await("error"))
    }
}
