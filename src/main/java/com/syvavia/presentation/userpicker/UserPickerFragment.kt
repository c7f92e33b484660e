/*
 * Shows a searchable contact list where the user picks one contact or several, and keeps the
 * picked ids in a local ordered set. onViewCreated chooses a single- or multiple-selection
 * renderer builder from settings, wraps the presenter's data in a UserPickerCollection, gives both
 * to an adapter with sticky headers, and only then starts the presenter. The presenter sends back
 * full contact lists, range refreshes, search-result text and the required-user label through the
 * View callbacks. Row renderers report taps through onContactSelected, which checks the limit,
 * toggles the id set, updates the collection and redraws rows and the submit button. Search text
 * typed in the menu is stored in keyword and read back by the presenter on each change.
 */
package com.syvavia.presentation.userpicker

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.App.EkoFragmentV2
import com.syvavia.common.renderer.BaseRendererBuilder
import com.syvavia.common.util.Views
import com.syvavia.contacts.model.ContactDB
import com.syvavia.data.contact.ContactListItem
import com.syvavia.eko.R
import com.syvavia.util.Colors
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import com.turingtechnologies.materialscrollbar.AlphabetIndicator

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_user_picker.*

open class UserPickerFragment : EkoFragmentV2(),
    UserPickerContract.View,
    UserPickerRendererCallback {
    // Filled by injectDependencies through the Dagger component. onViewCreated casts it to
    // UserPickerCollection.DataSource, so the bound implementation must also implement that
    // interface or the cast throws ClassCastException.
    @Inject
    lateinit var pickerPresenter: UserPickerContract.Presenter
    // Adapter position of the first visible row, updated on every scroll event by
    // ContactsScrollListener.
    var currentScrollPosition: Int = 0
    lateinit var rendererBuilder: BaseRendererBuilder<ContactListItem>
    lateinit var adapter: UserPickerAdapter
    lateinit var collection: UserPickerCollection
    // A LinkedHashSet keeps ids in the order they were picked and ignores duplicates. This set is
    // the fragment's record of the selection, and the collection mirrors it per row.
    private val selectedIds: MutableSet<String> = LinkedHashSet()
    private val idsRestrictedForSelection: MutableList<String> = ArrayList()
    // Read once in onViewCreated, so the renderer type and the submit button's visibility follow
    // the value held at that moment.
    override var settings = UserPickerSettings()
    private var keyword: String = ""
    private var minNumOfUsersRequired: String = ""


    // Returns the live set itself, so any caller that changes it changes the fragment's selection
    // directly.
    override fun getSelectedIds(): MutableSet<String> {
        return selectedIds
    }

    override fun getIdsRestrictedForSelection(): List<String> {
        return idsRestrictedForSelection
    }

    override fun getFragmentLayoutRes(): Int {
        return R.layout.fragment_user_picker
    }

    override fun hasOptionMenu(): Boolean {
        return true
    }

    // Order matters: collection and adapter must exist before the recycler view is wired up. The
    // presenter is started last so that contacts it pushes find the lateinit fields already set
    // instead of throwing.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed so that onCreateOptionsMenu runs and installs the search view.
        setHasOptionsMenu(true)
        rendererBuilder = rendererBuilder()
        collection = UserPickerCollection(pickerPresenter as UserPickerCollection.DataSource)
        adapter = UserPickerAdapter(rendererBuilder, collection)
        initHeaderAdapter()
        all_contacts_recycler_view.adapter = adapter
        all_contacts_recycler_view.addOnScrollListener(ContactsScrollListener())
        toolbar.visibility = View.GONE
        // The submit button is shown only in multiple-selection mode.
        submit.visibility = Views.booleanToPresence(settings.multipleSelection)
        submit.setText(context?.getString(R.string.general_done))
        // Nothing is selected yet, so the button starts gray and not clickable.
        reDrawSelectButton()
        setupDragScrollBar()
        pickerPresenter.onViewCreated()
        pickerPresenter.onCheckValueOfMinNumOfUsersRequired(minNumOfUsersRequired)
    }

    override fun onStart() {
        super.onStart()
        pickerPresenter.onStart()
    }


    override fun injectDependencies() {
        DaggerUserPickerComponent.factory().create(this).inject(this)
    }

    override fun getProvider(): LifecycleProvider<FragmentEvent?> {
        return this as LifecycleProvider<FragmentEvent?>
    }

    // Replaces the whole list and redraws every row. selectedIds is left as it is.
    override fun onContactsChanged(contacts: List<ContactListItem>) {
        collection.substituteElements(contacts)
        adapter.notifyDataSetChanged()
    }

    override fun onContactClicked(contact: ContactDB) {
        onContactSelected(contact)
    }

    override fun onGetKeywordSearch(): String {
        return getCurrentSearchQuery()
    }

    // True once the count reaches the limit, not only when it passes it. With a limit of 5 and 5
    // ids picked it returns true, and renderers then disable the unselected rows.
    override fun selectionLimitExceeded(): Boolean {
        return getSelectedIds().size >= settings.maxSelectedUsersLimit
    }

    // The limit check reads the selection before the toggle, so it must run before toggleContact.
    override fun onContactSelected(contact: ContactDB) {
        onContactSelectionRedrawListWhenMaxLimitStateHasChanged(contact._id)
        toggleContact(contact)
        reDrawSelectButton()
        reDrawContact(contact)
    }

    private fun reDrawContact(contact: ContactDB) {
        adapter.notifyItemChanged(contact.localPosition)
    }

    private fun reDrawSelectButton() {
        submit.setBackgroundColor(submitButtonColor())
        submit.enableClick(getSelectedIds().isNotEmpty())
    }

    // A full redraw happens only when this tap moves the selection across the limit, because every
    // unselected row's enabled state depends on that. Other taps redraw only the tapped row.
    private fun onContactSelectionRedrawListWhenMaxLimitStateHasChanged(contactId: String) {
        if (onContactSelectionCheckboxesShouldBeRedrawn(contactId)) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun onContactSelectionCheckboxesShouldBeRedrawn(contactId: String): Boolean {
        return settings.multipleSelection && onContactSelectionMaxListStateHasChanged(
            contactId
        )
    }

    // With a limit of 3: removing a contact while 3 are picked gives 3 >= 3, true, so the list
    // redraws. Adding while 2 are picked gives 2 + 1 >= 3, true. Adding while 1 is picked gives 2
    // >= 3, false.
    private fun onContactSelectionMaxListStateHasChanged(contactId: String): Boolean {
        return if (getSelectedIds().contains(contactId)) {
            selectionLimitExceeded()
        } else {
            onContactAddedMaxLimitReached()
        }
    }

    private fun onContactAddedMaxLimitReached(): Boolean {
        return getSelectedIds().size + 1 >= settings.maxSelectedUsersLimit
    }

    // In single mode the set always ends with exactly one id, and tapping the picked contact again
    // keeps it picked.
    private fun toggleContact(contact: ContactDB) {
        if (settings.multipleSelection) {
            addOrRemove(contact)
        } else {
            replaceWithSingleContact(contact._id)
        }
    }

    private fun addOrRemove(contact: ContactDB) {
        val wasSelected = getSelectedIds().contains(contact._id)
        if (wasSelected) {
            getSelectedIds().remove(contact._id)
        } else {
            getSelectedIds().add(contact._id)
        }

        // Marks the row by localPosition, so that position must index the collection's current
        // list.
        collection.changeItemSelection(contact.localPosition, !wasSelected)
    }

    private fun replaceWithSingleContact(contactId: String) {
        getSelectedIds().clear()
        Unit
        getSelectedIds().add(contactId)
    }

    // Rebinds count rows starting at startIndex without replacing the data.
    override fun onContactsRefresh(startIndex: Int, count: Int) {
        adapter.notifyItemRangeChanged(startIndex, count)
    }

    override fun getCurrentSearchQuery(): String {
        return keyword
    }

    override fun onSetSearchResult(searchResult: String) {
        search_result_text_view.text = getString(R.string.home_search_results_x, searchResult)
    }

    override fun onShowSearchResultView() {
        search_result_text_view.visibility = View.VISIBLE
        line_view.visibility = View.VISIBLE
    }

    override fun onHideSearchResultView() {
        search_result_text_view.visibility = View.GONE
        line_view.visibility = View.VISIBLE
    }

    override fun onSetMinNumOfUsersRequired(userRequire: String) {
        user_require_text_view.text = getString(R.string.general_user_require, userRequire)
    }

    override fun onShowMinNumOfUsersRequiredView() {
        user_require_text_view.visibility = View.VISIBLE

    }

    override fun onHideMinNumOfUsersRequiredView() {
        user_require_text_view.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menu.clear()
        menuInflater.inflate(R.menu.menu_search_with_edittext, menu)
        var view = menu.findItem(R.id.action_search)?.actionView

        // Search is wired only when the action view really is a SearchView. Otherwise the menu
        // item stays inert.
        val searchView: SearchView? = if (view is SearchView) view else null
        searchView?.let { it ->
            setupSearchView(it)
            it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                // Every keystroke stores the text first, because the presenter reads it back
                // through getCurrentSearchQuery right after being notified.
                override fun onQueryTextChange(newText: String): Boolean {
                    keyword = newText
                    pickerPresenter.onSearchQueryChanged()
                    return true
                }
            })
        }
        super.onCreateOptionsMenu(menu, menuInflater)
    }


    protected open fun setupSearchView(searchView: SearchView) {
        // Lets the expanded search field take the full toolbar width.
        searchView.maxWidth = Int.MAX_VALUE

        // Pull the search field slightly to the left inside the toolbar
        val searchEditFrame =
            searchView.findViewById<View>(R.id.search_edit_frame) as LinearLayout

        val searchEditFrameParams = searchEditFrame.layoutParams as LinearLayout.LayoutParams
        // The margin is in raw pixels, not dp. The cast above throws if the frame is not a
        // LinearLayout.
        searchEditFrameParams.leftMargin = -10
    }

    private fun rendererBuilder(): BaseRendererBuilder<ContactListItem> {
        return if (settings.multipleSelection) {
            UserPickerMultipleSelectionRendererBuilder(this)
        } else {
            UserPickerSingleSelectionRendererBuilder(this)
        }
    }

    private fun setupDragScrollBar() {
        val indicator = AlphabetIndicator(context)
        all_contacts_drag_scroll_bar.setHandleColor(Colors.theme())
        UserPickerDragScrollBarHelper.addIndicator(indicator, all_contacts_drag_scroll_bar)
    }

    // Uses the theme action colour when any id is picked, otherwise the gray colour resource.
    private fun submitButtonColor(): Int {
        return if (getSelectedIds().isNotEmpty()) Colors.action() else ContextCompat.getColor(
            requireContext(),
            R.color.gray
        )
    }

    // Returns null for any other layout manager, in which case scroll events are ignored.
    private fun layoutManager(): LinearLayoutManager? {
        val layoutManager: RecyclerView.LayoutManager? = all_contacts_recycler_view.layoutManager

        return if (layoutManager is LinearLayoutManager) {
            layoutManager
        } else {
            null
        }
    }

    override fun collection(): List<ContactListItem>? {
        return collection
    }

    inner class ContactsScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            layoutManager()?.let {
                currentScrollPosition = it.findFirstVisibleItemPosition()
                // Note the argument order: the last visible position is passed first, then the
                // first visible position.
                pickerPresenter.onListScrolled(
                    it.findLastVisibleItemPosition(),
                    it.findFirstVisibleItemPosition()
                )
            }
        }
    }

    // The decoration reads its header data from the adapter. invalidateHeaders is posted so it
    // runs after the first layout pass and recomputes the cached headers.
    private fun initHeaderAdapter() {
        val headersDecor = StickyRecyclerHeadersDecoration(adapter)
        all_contacts_recycler_view.addItemDecoration(headersDecor)

        all_contacts_recycler_view.post { headersDecor.invalidateHeaders() }
    }
}
