package com.syvavia.chatv2.ui.activity

import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.chattest.ChatTestApp
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.standin.AppServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** C32 chat or call from a link: the direct chat with the linked user is made on the server, then opened or called. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class)
class AutoCreateGroupViewModelTest {

    private var sent: JSONArray? = null

    @Before
    fun setUp() {
        ChatBed.clear()
        EkoSharedPreferences.myUserId().set("me")
        server.rpc("group.create") { p -> sent = p; JSONObject().put("_id", "d1").put("type", "directV2").put("threadId", "t1") }
    }

    @Test
    fun aLinkOpensTheDirectChatWithItsUser() {
        val model = AutoCreateGroupViewModel()
        val open = model.subscribeToNavigateToChatRoomAction().test()
        model.createGroup("open_chat", "u7").blockingAwait()
        open.assertValueCount(1)
        assertEquals("d1", open.values()[0].groupId)
        assertEquals("t1", open.values()[0].threadId)
        assertEquals(listOf("u7", "me"), (0 until sent!!.getJSONArray(1).length()).map { sent!!.getJSONArray(1).getString(it) })
    }

    @Test
    fun aCallLinkCallsAndAnUnknownActionIsAnError() {
        val model = AutoCreateGroupViewModel()
        val video = model.subscribeToMakeVideoCallAction().test()
        val error = model.subscribeToDisplayErrorAction().test()
        model.createGroup("make_video_call", "u7").blockingAwait()
        video.assertValueCount(1)
        error.assertNotComplete()
        model.createGroup("dance", "u7").blockingAwait()
        error.assertComplete()
    }

    @Test
    fun aRefusedChatIsShownAsAnError() {
        server.rpc("group.create") { throw AppServer.RpcError(403, "no") }
        val model = AutoCreateGroupViewModel()
        val error = model.subscribeToDisplayErrorAction().test()
        model.createGroup("open_chat", "u7").blockingAwait()
        error.assertComplete()
        model.subscribeToNavigateToChatRoomAction().test().assertNoValues()
    }
}
