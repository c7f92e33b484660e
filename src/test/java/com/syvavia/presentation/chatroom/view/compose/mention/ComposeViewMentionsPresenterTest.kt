package com.syvavia.presentation.chatroom.view.compose.mention

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Models.UserDB
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.chattest.ChatTestApp
import com.syvavia.eko.R
import com.syvavia.presentation.chatroom.view.compose.ComposeView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * C29 mention suggestions: an "@..." typed in the compose bar (first commit: ComposeViewMentionsPresenter ->
 * UserMentionsGetUseCase) asks the app server for the chat's matching members and shows "all" and the people
 * found; a mention put in the text comes back as the message's Mention of that user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class)
class ComposeViewMentionsPresenterTest {

    private var asked: JSONArray? = null

    @Before
    fun setUp() {
        ChatBed.clear()
        server.rpc("user.mentionSearch") { p ->
            asked = p
            JSONObject().put("data", JSONArray().put(JSONObject().put("_id", "u2").put("firstname", "Anna").put("lastname", "Lee")))
        }
    }

    @Test
    fun anAtQueryShowsTheChatsMatchingMembers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val composeView = ComposeView(activity)
        activity.setContentView(composeView)
        val presenter = ComposeViewMentionsPresenter(composeView)
        presenter.attachToView("g1", false)
        composeView.messageEditText.text!!.append("@An")

        val suggestions = composeView.findViewById<RecyclerView>(R.id.mentionSuggestions)!!
        assertTrue(ChatBed.until { suggestions.visibility == View.VISIBLE && suggestions.adapter?.itemCount == 2 })
        assertEquals("[\"@An\",\"g1\",{\"limit\":10}]", asked.toString())

        composeView.messageEditText.insertMention(UserDB().apply { _id = "u2"; firstname = "Anna"; lastname = "Lee" })
        assertEquals(listOf("u2"), presenter.fromMessage().map { it.uid })
    }
}
