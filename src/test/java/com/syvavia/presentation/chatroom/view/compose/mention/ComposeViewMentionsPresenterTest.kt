package com.syvavia.presentation.chatroom.view.compose.mention

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chattest.ChatBed
import com.syvavia.eko.R
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.thread_.activity.DeprecatedThreadFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Mention suggestions: an "@..." typed in a chat's compose bar (ComposeViewMentionsPresenter ->
 * UserMentionsGetUseCase) asks the app server for the chat's matching members and shows "all" and the people
 * found; the person picked goes with the sent message as its mention.
 */
@RunWith(RobolectricTestRunner::class)
class ComposeViewMentionsPresenterTest {

    @After
    fun tearDown() = HomeBed.stop()

    @Test
    fun anAtQueryShowsTheChatsMatchingMembersAndThePickedOneIsMentioned() {
        var asked: JSONArray? = null
        val server = HomeBed.start().rpc("user.mentionSearch") { p ->
            asked = p
            JSONObject().put("data", JSONArray().put(JSONObject().put("_id", "u2").put("firstname", "Anna").put("lastname", "Lee")))
        }
        val room = ChatBed.openChat(server, ChatBed.home(), "29", "Team", members = 3)
        val fragment = room.supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single()
        val text = fragment.composeView.messageEditText
        val suggestions = fragment.composeView.findViewById<RecyclerView>(R.id.mentionSuggestions)!!
        // The chat loads first; until then nothing is suggested. Typed: the cursor follows the text (the query is the
        // token before the cursor).
        assertTrue(MainLoop.until { text.text!!.clear(); text.text!!.append("@An"); suggestions.visibility == View.VISIBLE && suggestions.adapter?.itemCount == 2 })
        assertEquals("[\"@An\",\"g29\",{\"limit\":10}]", asked.toString())
        assertTrue(MainLoop.until { suggestions.findViewHolderForAdapterPosition(1) != null })
        suggestions.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        fragment.requireView().findViewById<View>(R.id.send_text_fab).performClick()
        assertTrue(MainLoop.until { server.messages().values.any { it.optString("tid") == "t29" } })
        val mentions = server.messages().values.single { it.optString("tid") == "t29" }.getJSONObject("meta").getJSONArray("userMentions")
        assertEquals("u2", mentions.getJSONObject(0).getString("uid"))
    }
}
