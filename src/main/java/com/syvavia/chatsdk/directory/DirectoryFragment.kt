/*
 * Shows a searchable, paged contact list with an optional check mode, and a horizontal strip above
 * it with the contacts currently selected. Pages and loading state arrive from DirectoryViewModel
 * streams, which are subscribed on the io scheduler and handled on the main thread; a page with
 * offset 0 replaces the list and later pages append to it. A map of contact to check box, created
 * in onViewCreated, is passed to DirectoryAdapter and also read and changed by the strip's removal
 * callback, which keeps the two lists in step. Builder writes the options into the arguments
 * Bundle, and onViewCreated reads them back.
 */
package com.syvavia.chatsdk.directory

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.EventBus.QueryState
import com.syvavia.People.ContactsLoadingAdapter
import com.syvavia.chatsdk.channel.adapter.HorizontalSelectedUsersAdapter
import com.syvavia.chatsdk.directory.adapter.DirectoryAdapter
import com.syvavia.chatsdk.directory.adapter.DirectoryItem
import com.syvavia.common.view.BaseFragment
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.databinding.FragmentChatsdkDirectoryBinding
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import timber.log.Timber

/**
 * Fragment for select/invite users
 *
 * Usage:
 * ```
 *     val builder = DirectoryFragment
 *      .builder()
 *      .channelId(CHANNEL_ID)
 *      .disabledUserIds(EXISTING_USER_IDS)
 *      .checkable()
 *
 *     val fragment = builder.build()
 *
 *     fragment.doOnCheckChanged { contact, checkState ->
 *       ...
 *     }
 * ```
 *
 */
class DirectoryFragment : BaseFragment() {

    companion object {

        /**
         * Bundle keys that Builder.arguments() writes and onViewCreated reads; both sides must use
         * the same constant.
         */
        private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
        private const val CHECKABLE_KEY = "CHECKABLE_KEY"
        private const val DISABLED_USER_IDS_KEY = "DISABLED_USER_IDS_KEY"
        private const val EXCLUDING_USER_IDS_KEY = "EXCLUDING_USER_IDS_KEY"

        internal fun builder() = Builder()
    }

    lateinit var directoryAdapter: DirectoryAdapter
    /**
     * Receives false when a contact is removed through the strip, and the box state when a box
     * changes in checkable mode; while it is null, nobody is notified.
     */
    var checkCallback: ((contact: Contact, checkState: Boolean) -> Unit)? = null
    private lateinit var adapter: ConcatAdapter
    private lateinit var loadingAdapter: ContactsLoadingAdapter
    private val viewModel: DirectoryViewModel by viewModels()
    private lateinit var horizontalAdapter: HorizontalSelectedUsersAdapter
    private lateinit var progressBar: ProgressBar
    /**
     * True between onStop and onStart, when onEventMainThread and setFooter leave the views alone.
     */
    private var pageStopped = false
    private val users = mutableMapOf<Contact, AppCompatCheckBox>()

    private val disposables = CompositeDisposable()

    /**
     * Set only between onCreateView and onDestroyView; reading viewBinding outside that window
     * throws.
     */
    private var _binding: FragmentChatsdkDirectoryBinding? = null
    private val viewBinding: FragmentChatsdkDirectoryBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChatsdkDirectoryBinding
            .inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() stops the streams from touching a binding about to be
        // nulled, yet leaves the container usable for the next onViewCreated.
        disposables.clear()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Selected contacts keyed by instance; the removal callback below and DirectoryAdapter
        // both work on this same map.
        val map = mutableMapOf<Contact, CompoundButton>()
        horizontalAdapter = HorizontalSelectedUsersAdapter(mutableListOf()) {
            // A contact with the same id but a different instance may be held in the map
            val isSync = map.keys.any { contact ->
                contact.get_id() == it.get_id()
            }
            if (!map.containsKey(it) && isSync) {
                val matchingEntries = map
                    .mapNotNull { contactCheckBoxPair ->
                        if (contactCheckBoxPair.key.get_id() == it.get_id()) {
                            contactCheckBoxPair.toPair()
                        } else {
                            null
                        }
                    }.toMap()
                // first() cannot fail here, because isSync guarantees at least one key with a
                // matching id.
                val (key, value) = matchingEntries.entries.first()
                val isRemove = map.keys.removeIf { contact ->
                    contact.get_id() == it.get_id()
                }
                if (isRemove) {
                    // Detaches the old handler from the matched box before the list is redrawn and
                    // the removal is reported.
                    value.setOnCheckedChangeListener(null)
                    directoryAdapter.notifyDataSetChanged()
                    checkCallback?.invoke(it, false)
                }
            }
            // A box whose tag holds a different id is left unchecked-state untouched; only a box
            // still tagged with this contact's id is cleared.
            map.remove(it)?.also { cb ->
                if (cb.tag == it.get_id()) {
                    cb.isChecked = false
                }

                checkCallback?.invoke(it, false)
            }

            val adapter =
                viewBinding.selectUsersHorizontalPeopleList.adapter as HorizontalSelectedUsersAdapter
            // The strip is rebuilt from the remaining keys and hidden once none are left.
            adapter.submitItems(map.keys.toList())
            viewBinding.selectUsersHorizontalPeopleList.isGone = map.keys.isEmpty()
        }

        viewBinding.selectUsersHorizontalPeopleList.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        viewBinding.selectUsersHorizontalPeopleList.adapter = horizontalAdapter

        // Without the checkable argument this stays null and the adapter gets no check handler;
        // the handler reads map.keys at call time and reports a null box as unchecked.
        val checkable: ((Contact, CompoundButton?) -> Unit)? =
            if (arguments?.getBoolean(CHECKABLE_KEY) == true) {
                { contact: Contact, checkBox: CompoundButton? ->
                    horizontalAdapter.submitItems(map.keys.toList())
                    viewBinding.selectUsersHorizontalPeopleList.isGone = map.keys.isEmpty()
                    checkCallback?.invoke(contact, checkBox?.isChecked == true)
                }
            } else {
                null
            }
        // A missing argument gives an empty list, so no contact is disabled.
        val disabledUserIds =
            arguments?.getStringArrayList(DISABLED_USER_IDS_KEY) ?: emptyList<String>()
        directoryAdapter =
            DirectoryAdapter(
                requireContext(),
                map,
                this::onClickContact,
                checkable,
                disabledUserIds
            )
        loadingAdapter = ContactsLoadingAdapter()
        adapter = ConcatAdapter(directoryAdapter, loadingAdapter)

        // Shown until the first page arrives and decides otherwise.
        viewBinding.selectUsersNoResultsFound.visibility = View.VISIBLE
        viewBinding.selectUsersSearchBar.searchBar.setOnClickListener {
            viewBinding.selectUsersSearchBar.searchBarExpanded.visibility = View.VISIBLE
            viewBinding.selectUsersSearchBar.searchEditText.requestFocus()
            Utilities.showKeyboard(viewBinding.selectUsersSearchBar.searchEditText)
        }
        viewBinding.selectUsersSearchBar.searchEditText.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Every edit searches with the full current text, so deleting to empty searches
                // with "".
                viewModel.searchContact(s.toString())
            }
        })
        viewBinding.selectUsersSearchBar.cancelSearch.setOnClickListener {
            viewBinding.selectUsersSearchBar.searchEditText.text?.clear()
            directoryAdapter.clearList()
            directoryAdapter.notifyDataSetChanged()
            viewModel.searchContact("")
            Utilities.hideKeyboard(viewBinding.selectUsersSearchBar.cancelSearch.rootView)
        }
        // The list is reset and reloaded only when the field held text, so cancelling an empty
        // search does not fetch the first page again; the bar then collapses either way.
        viewBinding.selectUsersSearchBar.cancelSearch.setOnClickListener {
            if (viewBinding.selectUsersSearchBar.searchEditText.text.isNullOrBlank().not()) {
                directoryAdapter.clearList()
                directoryAdapter.notifyDataSetChanged()
                viewModel.searchContact("")
            }
            viewBinding.selectUsersSearchBar.searchEditText.text?.clear()
            viewBinding.selectUsersSearchBar.searchBarExpanded.visibility = View.GONE
            Utilities.hideKeyboard(viewBinding.selectUsersSearchBar.cancelSearch.rootView)
        }

        // Excluded ids are dropped from every page before display, unlike disabled ids, which are
        // handed to the adapter.
        val excludingUserIds =
            arguments?.getStringArrayList(EXCLUDING_USER_IDS_KEY) ?: emptyList<String>()
        with(viewBinding.selectUsersPeopleList) {
            adapter = this@DirectoryFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        disposables.add(viewModel.observeContacts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Offset 0 marks a new query or first page.
                val (text, offset, pageContacts) = it
                val listItem =
                    pageContacts
                        .filterNot { contact ->
                            excludingUserIds.contains(contact.get_id())
                        }.map { responseContact ->
                            val isSync = map.keys.any { contact ->
                                contact.get_id() == responseContact.get_id()
                            }
                            // isSync marks a contact whose id is already in the map, so a reloaded
                            // page shows it as selected even though the response holds new
                            // instances.
                            DirectoryItem(
                                responseContact.getName(Contacts.getNameSettings()),
                                false,
                                responseContact,
                                isSync
                            )
                        }

                viewBinding.selectUsersHorizontalPeopleList.isGone = map.keys.isEmpty()
                // The search header shows only while the query has text, and the adapter's section
                // is shown only while it is blank.
                viewBinding.searchResultSection.root.isVisible = text.isNotBlank()
                if (offset == 0) {
                    directoryAdapter.clearList()
                }
                directoryAdapter.setShowSection(text.isBlank())
                directoryAdapter.submitList(listItem)
                // Example: with 30 items already listed an empty later page keeps the message
                // hidden; it shows only when nothing at all is listed.
                if (listItem.isEmpty() && directoryAdapter.currentSize == 0) {
                    viewBinding.selectUsersNoResultsFound.isVisible = true
                } else {
                    viewBinding.selectUsersNoResultsFound.isGone = true
                }
            }.doOnError {
                Timber.e("Fail to get contacts with error: $it")
            }.subscribe({ }, { }))
        disposables.add(viewModel.observeIsLoading()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { loadingAdapter.setIsLoading(it) }
            .doOnError {
                Timber.e("Fail to get loading state for contacts page")
            }.subscribe())

        viewBinding.selectUsersPeopleList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Utilities.hideKeyboard(viewBinding.selectUsersPeopleList.rootView)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // True only at the bottom of a list taller than the screen; a list that fits on
                // one screen never asks for more.
                if (!recyclerView.canScrollVertically(1) &&
                    recyclerView.canScrollVertically(-1)
                ) {
                    // Example: with 20 items listed this asks for skip = 21.
                    viewModel.loadContacts(skip = directoryAdapter.currentSize + 1)
                }
            }
        })
    }

    /**
     * Replaces any earlier callback; only one listener is kept.
     */
    fun doOnCheckChanged(checkCallback: (contact: Contact, checkState: Boolean) -> Unit) {
        this.checkCallback = checkCallback
    }

    private fun onClickContact(userId: String) {
        ContactProfileActivity.startInstance(
            requireContext(),
            userId,
        )
    }

    override fun onStart() {
        super.onStart()
        pageStopped = false
    }

    override fun onStop() {
        super.onStop()
        pageStopped = true
    }

    /**
     * Event-bus handler that does nothing while the page is stopped; during Querying the
     * no-results view keeps its state, otherwise it follows whether the adapter holds any items.
     */
    fun onEventMainThread(state: QueryState) {
        Timber.d("state %s", state)
        if (pageStopped) {
            return
        }
        setFooter(state)
        if (state != QueryState.Querying) {
            if (directoryAdapter.currentSize > 0) {
                viewBinding.selectUsersNoResultsFound.visibility = View.GONE
            } else {
                viewBinding.selectUsersNoResultsFound.visibility = View.VISIBLE
            }
        }
    }

    private fun setFooter(state: QueryState?) {
        // Returns early while stopped or before progressBar has been set; it shows only during
        // Querying.
        if (pageStopped || !::progressBar.isInitialized) {
            return
        }
        progressBar.visibility = if (state == QueryState.Querying) View.VISIBLE else View.GONE
    }

    /**
     * Collects the options, turns them into the arguments Bundle and attaches that Bundle to a new
     * fragment in build().
     */
    open class Builder internal constructor() {

        private var channelId: String? = null
        private var checkable = false
        private var disabledUserIds: List<String> = emptyList()
        private var excludingUserIds: List<String> = emptyList()

        fun checkable(): Builder {
            checkable = true
            return this
        }

        fun channelId(channelId: String): Builder {
            this.channelId = channelId
            return this
        }

        fun disabledUserIds(disabledUserIds: List<String>): Builder {
            this.disabledUserIds = disabledUserIds
            return this
        }

        fun excludingUserIds(excludingUserIds: List<String>): Builder {
            this.excludingUserIds = excludingUserIds
            return this
        }

        internal fun arguments() =
            Bundle().apply {
                putString(CHANNEL_ID_KEY, channelId)
                putBoolean(CHECKABLE_KEY, checkable)
                // Bundle string lists must be ArrayList, so each list is copied into one.
                putStringArrayList(DISABLED_USER_IDS_KEY, disabledUserIds.toCollection(ArrayList()))
                putStringArrayList(EXCLUDING_USER_IDS_KEY, excludingUserIds.toCollection(ArrayList()))
            }

        /**
         * Open so a subclass can build differently; the arguments are set before the fragment is
         * returned and shown.
         */
        open fun build() =
            DirectoryFragment().apply {
                arguments = this@Builder.arguments()
            }
    }
}
