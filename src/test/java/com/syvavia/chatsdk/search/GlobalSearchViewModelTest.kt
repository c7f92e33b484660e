package com.syvavia.chatsdk.search

import com.syvavia.App.AppDomain
import com.syvavia.App.EkoActivityLifecycleCallback
import com.syvavia.App.EkoApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The chat search sheet (C18, first commit: GlobalSearchViewModel from its factory -> GlobalSearchRepository ->
 * RecentSearchesUseCase / SearchOptionsUseCase, kept in the app's preferences): searched words come back as
 * recent searches under their header, typed by their prefix; empty words are not kept; a word can be removed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GlobalSearchViewModelTest.App::class, sdk = [35])
class GlobalSearchViewModelTest {

    /** The app as the preferences reach it (Eko.get()); the search sheet uses nothing else of it. */
    class App : EkoApplication() {
        override val domain: AppDomain get() = throw UnsupportedOperationException("not used by the search sheet")
        override fun oldLifecycle(): EkoActivityLifecycleCallback = throw UnsupportedOperationException("not used")
    }

    private fun viewModel() = GlobalSearchViewModelFactory(RuntimeEnvironment.getApplication())
        .create(GlobalSearchViewModel::class.java)

    private fun GlobalSearchData.text() = when (this) {
        is GlobalSearchData.Header -> "[$title]"
        is GlobalSearchData.Item -> (searchType ?: "") + keyword
    }

    @Test
    fun searchedWordsBecomeRecentSearchesTypedByPrefix() {
        val viewModel = viewModel()
        listOf("budget", "From:Ann", "#launch", "").forEach { viewModel.performSearch(it) }

        val recent = viewModel.getRecentSearches()
        assertEquals("[Recent searches]", recent.first().text())
        assertEquals(setOf("budget", "From:Ann", "Hashtag:launch"), recent.drop(1).map { it.text() }.toSet())

        viewModel.removeKeyword("budget")
        assertEquals(setOf("From:Ann", "Hashtag:launch"), viewModel().getRecentSearches().drop(1).map { it.text() }.toSet())
        assertEquals(4, viewModel.getSearchOptions().size)
    }
}
