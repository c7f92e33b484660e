package com.syvavia.presentation.userpicker

import com.syvavia.data.contact.ContactListItem
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent

/**
 * The user picker screen: the network's people, searchable, loaded page by page (rows not loaded
 * yet show placeholders), with a single or multiple selection.
 */
interface UserPickerContract {

    interface View {

        /** How the picker selects; set before the view is created. */
        var settings: UserPickerSettings

        /** The ids of the selected users (live: the presenter reads it when building rows). */
        fun getSelectedIds(): MutableSet<String>

        /** The ids of users shown but not selectable. */
        fun getIdsRestrictedForSelection(): List<String>

        fun getProvider(): LifecycleProvider<FragmentEvent?>

        /** Shows [contacts] (contacts and placeholders) in place of the current rows. */
        fun onContactsChanged(contacts: List<ContactListItem>)

        /** Redraws [count] rows from [startIndex], whose contacts were just loaded. */
        fun onContactsRefresh(startIndex: Int, count: Int)

        fun onGetKeywordSearch(): String

        fun getCurrentSearchQuery(): String

        /** Shows "results for [searchResult]". */
        fun onSetSearchResult(searchResult: String)

        fun onShowSearchResultView()

        fun onHideSearchResultView()

        /** Shows that at least [userRequire] users must be picked. */
        fun onSetMinNumOfUsersRequired(userRequire: String)

        fun onShowMinNumOfUsersRequiredView()

        fun onHideMinNumOfUsersRequiredView()

        /** The rows shown now. */
        fun collection(): List<ContactListItem>?
    }

    interface Presenter {

        /** Loads the first page of people. */
        fun onViewCreated()

        /** Refreshes the selection marks of the loaded rows. */
        fun onStart()

        /** The search text changed: the list restarts with the people matching it. */
        fun onSearchQueryChanged()

        /** Loads the pages the visible rows [firstVisiblePosition]..[lastVisiblePosition] need. */
        fun onListScrolled(lastVisiblePosition: Int, firstVisiblePosition: Int)

        /** Shows the "at least n users" hint when [value] is a positive number, hides it otherwise. */
        fun onCheckValueOfMinNumOfUsersRequired(value: String)
    }
}
