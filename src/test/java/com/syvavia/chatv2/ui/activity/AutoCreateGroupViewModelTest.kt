/*
 * Covers chats and calls started from a link, through AutoCreateGroupViewModel and the server's
 * group.create call. The first test walks the screens: SyvaViaLinkActivity starts
 * AutoCreateGroupActivity, which opens ChatRoomActivityV2 on the thread the server returns. The
 * other tests call createGroup on the view model directly against ChatBed's server and check which
 * action stream reacts. The shared handler stores each group.create's params in sent, so the
 * member list can be checked.
 */
package com.syvavia.chatv2.ui.activity

import android.content.Intent
import android.net.Uri
import com.syvavia.applink.SyvaViaLinkActivity
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.presentation.chatroom.activity.ChatRoomActivityV2
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.testing.RealApp
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Chat or call from a link: the direct chat with the linked user is made on the server, then opened or called. */
@RunWith(RobolectricTestRunner::class)
class AutoCreateGroupViewModelTest {

    /**
     * Params of the last group.create the server answered, null until one arrives; JUnit makes a
     * new test instance per test, so no value carries over.
     */
    private var sent: JSONArray? = null
    /**
     * Answers with direct chat "d1" on thread "t1"; the room opened afterwards must carry "t1".
     */
    private val created = AppServer.RpcHandler { p -> sent = p; JSONObject().put("_id", "d1").put("type", "directV2").put("threadId", "t1") }

    /** The other tests: the app's socket on the chat tests' server, signed in as "me". */
    private fun light() {
        // Connects the app socket to ChatBed.server and empties Realm, so the view model's calls
        // reach the handler registered below.
        ChatBed.clear()
        // Signs in as "me", the user named in ChatBed.server's welcome.
        EkoSharedPreferences.myUserId().set("me")
        server.rpc("group.create", created)
    }

    @After
    fun tearDown() = RealApp.release()

    @Test
    fun aChatLinkOpenedSignedInOpensTheDirectChatWithItsUser() {
        // This test runs against HomeBed's server, so the handler is registered there; the finally
        // stops it even when an assertion fails.
        HomeBed.start().rpc("group.create", created)
        try {
            ChatBed.home()
            val link = Robolectric.buildActivity(SyvaViaLinkActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/link?eko_action=open_chat&uid=u7"))).setup().get()
            // The link screen starts the next screen asynchronously; until runs the main queue for
            // up to 10 s until it does.
            assertTrue(ChatBed.until { shadowOf(link).peekNextStartedActivity() != null })
            val auto = Robolectric.buildActivity(AutoCreateGroupActivity::class.java, shadowOf(link).nextStartedActivity).setup().get()
            assertTrue(ChatBed.until { shadowOf(auto).peekNextStartedActivity() != null })
            val room = shadowOf(auto).nextStartedActivity
            assertEquals(ChatRoomActivityV2::class.java.name, room.component!!.className)
            assertEquals("t1", room.getStringExtra(ChatRoomActivityV2.EXTRA_THREAD_ID))
            // group.create's second param holds the members: the linked user first, then HomeBed's
            // signed-in user.
            assertEquals(listOf("u7", "user-1"), (0 until sent!!.getJSONArray(1).length()).map { sent!!.getJSONArray(1).getString(it) })
        } finally {
            HomeBed.stop()
        }
    }

    @Test
    fun aCallLinkCallsAndAnUnknownActionIsAnError() {
        light()
        val model = AutoCreateGroupViewModel()
        // Both test observers are attached before createGroup, so they capture what it emits.
        val video = model.subscribeToMakeVideoCallAction().test()
        val error = model.subscribeToDisplayErrorAction().test()
        model.createGroup("make_video_call", "u7").blockingAwait()
        video.assertValueCount(1)
        // A call action leaves the error stream open.
        error.assertNotComplete()
        model.createGroup("dance", "u7").blockingAwait()
        // An unknown action completes the error stream.
        error.assertComplete()
    }

    @Test
    fun aRefusedChatIsShownAsAnError() {
        light()
        // Replaces the handler with a 403 refusal, which must reach the error stream rather than
        // opening a room.
        server.rpc("group.create") { throw AppServer.RpcError(403, "no") }
        val model = AutoCreateGroupViewModel()
        val error = model.subscribeToDisplayErrorAction().test()
        model.createGroup("open_chat", "u7").blockingAwait()
        error.assertComplete()
        model.subscribeToNavigateToChatRoomAction().test().assertNoValues()
    }
}
