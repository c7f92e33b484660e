/*
 * Each search starts with restart, which empties the list, bumps a generation counter and requests
 * page 0. The first answer sizes the row list to the reported total, filled with nulls that show
 * as placeholders. Later pages fill their slots when scrolling or a placeholder read asks for
 * them. Every answer is turned into rows by rows(), which reads the view's selected and restricted
 * ids. Answers and debounced queries are observed on the main thread, where the state is updated.
 */
package com.syvavia.presentation.userpicker

import com.syvavia.contacts.model.ContactDB
import com.syvavia.data.contact.ContactItem
import com.syvavia.data.contact.ContactListItem
import com.syvavia.data.contact.ContactPlaceholderItem
import com.syvavia.data.contact.domain.SearchContactsLegacyUC
import com.syvavia.search.model.SearchNetworkContactsResult
import com.trello.rxlifecycle3.android.FragmentEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import timber.log.Timber

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Loads the people of a user picker from the app server's contact search, [PAGE_SIZE] at a time.
 * The first page tells how many people match; the other rows are placeholders until the list
 * reaches them. A new search text (settled for [SEARCH_DEBOUNCE_MS]) restarts the list.
 */
class UserPickerPresenter @Inject constructor(
    private val view: UserPickerContract.View
) : UserPickerContract.Presenter, UserPickerCollection.DataSource {

    /** The people by row; null while a row's page is not loaded. */
    private var contacts: MutableList<ContactDB?> = mutableListOf()
    /**
     * Pages asked for in the current search; a loaded page stays here so it is never fetched
     * twice, a failed one is removed, and restart empties the set.
     */
    private val loadingPages = mutableSetOf<Int>()
    private var query = ""
    /** Bumped by each new search so answers to an older one are dropped. */
    private var generation = 0
    private val queryProcessor = PublishProcessor.create<String>()
    /**
     * Keeps a second onViewCreated from adding a second query subscription.
     */
    private var listeningToQueries = false

    override fun onViewCreated() {
        if (!listeningToQueries) {
            listeningToQueries = true
            // Trimming before distinctUntilChanged drops whitespace-only changes, e.g. "ann" then
            // "ann "; it compares with this stream's previous value, not the query restart last
            // used.
            queryProcessor
                .debounce(SEARCH_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
                .map { it.trim() }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.getProvider().bindUntilEvent<String>(FragmentEvent.DESTROY))
                .subscribe({ restart(it) }, { Timber.e(it) })
        }
        // The first load starts at once, without the debounce.
        restart(view.getCurrentSearchQuery().trim())
    }

    override fun onStart() {
        val shown = view.collection() ?: return
        val selected = view.getSelectedIds()
        // Selection may have changed meanwhile, so marks are set in place and every row is
        // redrawn.
        shown.forEach { item -> (item as? ContactItem)?.let { it.selection.isSelected = it.contact._id in selected } }
        if (shown.isNotEmpty()) view.onContactsRefresh(0, shown.size)
    }

    override fun onSearchQueryChanged() {
        queryProcessor.onNext(view.getCurrentSearchQuery())
    }

    override fun onListScrolled(lastVisiblePosition: Int, firstVisiblePosition: Int) {
        // No visible row (e.g. -1) or an inverted range loads nothing.
        if (firstVisiblePosition < 0 || lastVisiblePosition < firstVisiblePosition) return
        // The page after the last visible row is loaded ahead of time.
        val last = minOf(lastVisiblePosition + PAGE_SIZE / 2, contacts.size - 1)
        for (position in firstVisiblePosition..last) {
            // One call per null row, but loadPage's set keeps it to one request per page.
            if (contacts.getOrNull(position) == null) loadPage(position / PAGE_SIZE)
        }
    }

    override fun onCheckValueOfMinNumOfUsersRequired(value: String) {
        // E.g. " 3 " shows 3; "0", "-2" or "abc" hide the hint.
        val minimum = value.trim().toIntOrNull()
        if (minimum != null && minimum > 0) {
            view.onSetMinNumOfUsersRequired(minimum.toString())
            view.onShowMinNumOfUsersRequiredView()
        } else {
            view.onHideMinNumOfUsersRequiredView()
        }
    }

    override fun onPlaceholderRequested(position: Int) {
        // Positions outside the current list, such as rows of an earlier search, are ignored.
        if (position in contacts.indices && contacts[position] == null) loadPage(position / PAGE_SIZE)
    }

    private fun restart(newQuery: String) {
        query = newQuery
        // Answers still coming for the previous query no longer match and are dropped.
        generation++
        loadingPages.clear()
        contacts = mutableListOf()
        view.onContactsChanged(emptyList())
        // A non-empty query's count is shown once its first page answers.
        if (query.isEmpty()) view.onHideSearchResultView()
        loadPage(0)
    }

    private fun loadPage(page: Int) {
        // False when the page is already loading or loaded.
        if (!loadingPages.add(page)) return
        val requestGeneration = generation
        // Offset in rows: page 2 asks from row 100.
        SearchContactsLegacyUC.execute(query, page * PAGE_SIZE, PAGE_SIZE)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(view.getProvider().bindUntilEvent<SearchNetworkContactsResult>(FragmentEvent.DESTROY))
            .subscribe({ result ->
                if (requestGeneration == generation) onPageLoaded(page, result)
            }, { error ->
                Timber.e(error)
                // The page may be asked for again when its rows are shown next time.
                if (requestGeneration == generation) loadingPages.remove(page)
            })
    }

    private fun onPageLoaded(page: Int, result: SearchNetworkContactsResult) {
        val loaded = result.data.orEmpty()
        val start = page * PAGE_SIZE
        // The first answer of a search finds the list empty, since restart reset it.
        val firstAnswer = contacts.isEmpty()
        if (firstAnswer) {
            // E.g. total 120 with 50 rows back gives 120; total 30 with 50 rows back gives 50, so
            // no loaded row is lost.
            val total = maxOf(result.total, start + loaded.size)
            // Sized once per search; later pages never grow it.
            contacts = MutableList(total) { null }
            if (query.isNotEmpty()) {
                view.onSetSearchResult(total.toString())
                view.onShowSearchResultView()
            }
        }
        loaded.forEachIndexed { index, contact ->
            val position = start + index
            // Rows past the size set by the first answer are dropped.
            if (position < contacts.size) {
                contact.localPosition = position
                contacts[position] = contact
            }
        }
        val rows = rows()
        @Suppress("UNCHECKED_CAST")
        val shown = view.collection() as? MutableList<ContactListItem>
        // A later page is patched in place when the shown list matches in length, e.g. page 1 of
        // 120 replaces rows 50..99 and refreshes 50 rows; otherwise the whole list is replaced.
        if (!firstAnswer && shown != null && shown.size == rows.size && loaded.isNotEmpty()) {
            val end = minOf(start + loaded.size, rows.size)
            for (position in start until end) shown[position] = rows[position]
            view.onContactsRefresh(start, end - start)
        } else {
            view.onContactsChanged(rows)
        }
    }

    /** The rows to show: the loaded people, with their selection, and placeholders. */
    private fun rows(): List<ContactListItem> {
        val selected = view.getSelectedIds()
        val restricted = view.getIdsRestrictedForSelection().toSet()
        return contacts.mapIndexed { position, contact ->
            if (contact == null) {
                ContactPlaceholderItem(position)
            } else {
                ContactItem(
                    contact,
                    ContactItem.Selection(
                        isSelected = contact._id in selected,
                        selectable = contact._id !in restricted
                    )
                )
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 50
        const val SEARCH_DEBOUNCE_MS = 300L
    }
}
