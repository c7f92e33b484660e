package com.syvavia.chatsdk.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chatsdk.ChatTab
import com.syvavia.chatsdk.message.intent.MessageIntent
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The chat search sheet: opened from a room reached from home's chat tab, a searched word lists the chats whose
 * name holds it, a tap opening the chat's room. Its recent searches (GlobalSearchViewModel from its
 * factory -> GlobalSearchRepository -> RecentSearchesUseCase / SearchOptionsUseCase, kept in the app's
 * preferences): searched words come back under their header, typed by their prefix; empty words are not kept; a word
 * can be removed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GlobalSearchViewModelTest {

    @After
    fun tearDown() = RealApp.release()

    @Test
    fun aSearchedWordListsTheMatchingChatsWhichOpenTheirRoom() {
        ChatTab.start("Team", "Lunch")
        try {
            val room = ChatTab.room("Lunch")
            room.findViewById<View>(R.id.start_panel_search).performClick()
            var sheet: View? = null
            assertTrue(MainLoop.until { sheet = room.supportFragmentManager.findFragmentByTag("MainChatRoomActivity")?.view; sheet != null })
            val word = sheet!!.findViewById<EditText>(R.id.bottom_sheet_global_search_edit_text)
            word.setText("tea")
            word.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            val chats = sheet!!.findViewById<RecyclerView>(R.id.global_search_content_recycler_view)
            assertTrue(MainLoop.until { ChatTab.row(chats, "Team") != null })
            assertNull(ChatTab.row(chats, "Lunch"))
            ChatTab.row(chats, "Team")!!.performClick()
            assertEquals(ChatTab.chats.getValue("Team").getString("channelId"), MessageIntent.getChannelId(shadowOf(room).nextStartedActivity))
        } finally {
            ChatTab.stop()
        }
    }

    private fun viewModel() = GlobalSearchViewModelFactory(RuntimeEnvironment.getApplication())
        .create(GlobalSearchViewModel::class.java)

    private fun GlobalSearchData.text() = when (this) {
        is GlobalSearchData.Header -> "[$title]"
        is GlobalSearchData.Item -> (searchType ?: "") + keyword
    }

    @Test
    fun searchedWordsBecomeRecentSearchesTypedByPrefix() {
        // no words kept from earlier tests (the app's preferences outlive a test): they would stay listed
        EkoSharedPreferences.recentSearches().delete()
        val viewModel = viewModel()
        listOf("budget", "From:Ann", "#launch", "").forEach { viewModel.performSearch(it) }

        val recent = viewModel.getRecentSearches()
        assertEquals("[Recent searches]", recent.first().text())
        assertEquals(setOf("budget", "From:Ann", "Hashtag:launch"), recent.drop(1).map { it.text() }.toSet())

        viewModel.removeKeyword("budget")
        assertEquals(setOf("From:Ann", "Hashtag:launch"), viewModel().getRecentSearches().drop(1).map { it.text() }.toSet())
        assertEquals(4, viewModel.getSearchOptions().size)

        // a new sheet's first search keeps the earlier words, and a removed word stays removed
        viewModel().performSearch("plan")
        viewModel.performSearch("memo")
        assertEquals(setOf("From:Ann", "Hashtag:launch", "plan", "memo"), viewModel().getRecentSearches().drop(1).map { it.text() }.toSet())
    }
}
