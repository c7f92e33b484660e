/*
 * Tests UserPickerPresenter against a view object that logs callbacks into calls and keeps the
 * last list it was given in rows, which collection() returns. The view reports ann as already
 * selected and bob as restricted. setUp answers user.searchNetworkContacts with a total of 3 but
 * only two people, and tearDown stops the server. One test follows the first page load; the other
 * feeds raw text to the minimum-count check.
 */
package com.syvavia.presentation.userpicker

import com.syvavia.data.contact.ContactItem
import com.syvavia.data.contact.ContactListItem
import com.syvavia.data.contact.ContactPlaceholderItem
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.TestLifecycle
import com.syvavia.worktest.WorkBed
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules: the user picker lists the network's people page by page, keeps selections, and shows a minimum to pick. */
@RunWith(RobolectricTestRunner::class)
class UserPickerPresenterTest {

    private lateinit var server: AppServer
    private val calls = Calls()
    /**
     * collection() returns this, so the presenter reads back exactly what it last passed to
     * onContactsChanged.
     */
    private var rows: List<ContactListItem> = emptyList()

    private val view = object : UserPickerContract.View {
        override var settings = UserPickerSettings(multipleSelection = true)
        override fun getSelectedIds() = mutableSetOf("ann")
        override fun getIdsRestrictedForSelection() = listOf("bob")
        @Suppress("UNCHECKED_CAST")
        override fun getProvider() = TestLifecycle(FragmentEvent.DESTROY) as LifecycleProvider<FragmentEvent?>
        override fun onContactsChanged(contacts: List<ContactListItem>) { rows = contacts; calls.add("rows ${contacts.size}") }
        override fun onContactsRefresh(startIndex: Int, count: Int) = Unit
        override fun onGetKeywordSearch() = ""
        override fun getCurrentSearchQuery() = ""
        override fun onSetSearchResult(searchResult: String) { calls.add("result $searchResult") }
        override fun onShowSearchResultView() = Unit
        override fun onHideSearchResultView() = Unit
        override fun onSetMinNumOfUsersRequired(userRequire: String) { calls.add("minimum $userRequire") }
        override fun onShowMinNumOfUsersRequiredView() { calls.add("minimum shown") }
        override fun onHideMinNumOfUsersRequiredView() { calls.add("minimum hidden") }
        override fun collection() = rows
    }

    @Before
    fun setUp() {
        server = WorkBed.start()
        server.rpc("user.searchNetworkContacts") {
            // total 3 with two entries leaves one person unloaded, and that person becomes a
            // placeholder row.
            JSONObject().put("total", 3).put("data", JSONArray()
                .put(JSONObject().put("_id", "ann").put("firstname", "Ann"))
                .put(JSONObject().put("_id", "bob").put("firstname", "Bob")))
        }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    @Test
    fun theFirstPageShowsPeopleWithTheirSelectionAndPlaceholdersForTheRest() {
        UserPickerPresenter(view).onViewCreated()
        // An empty list comes before the search reply; then 3 rows arrive: two contacts plus one
        // placeholder for the third of the total.
        assertEquals("rows 0", calls.next())
        assertEquals("rows 3", calls.next())

        val ann = rows[0] as ContactItem
        val bob = rows[1] as ContactItem
        // ann comes from getSelectedIds, so it is selected and still selectable; bob comes from
        // the restricted list, so he is neither.
        assertTrue(ann.selection.isSelected && ann.selection.selectable)
        assertFalse(bob.selection.isSelected || bob.selection.selectable)
        assertTrue(rows[2] is ContactPlaceholderItem)
    }

    @Test
    fun aPositiveMinimumIsShownAndAnythingElseHidesIt() {
        val presenter = UserPickerPresenter(view)
        // " 2 " is trimmed to 2, which is positive, so the text is set and the view shown; "0" and
        // the non-number "x" each only hide it.
        presenter.onCheckValueOfMinNumOfUsersRequired(" 2 ")
        presenter.onCheckValueOfMinNumOfUsersRequired("0")
        presenter.onCheckValueOfMinNumOfUsersRequired("x")
        // drain returns every call still recorded, in order.
        assertEquals(listOf("minimum 2", "minimum shown", "minimum hidden", "minimum hidden"), calls.drain())
    }
}
