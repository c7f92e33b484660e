/*
 * Lists the contacts reported as active by ActiveContactsViewModel and opens a user's profile when
 * one is tapped. Data subscriptions start in onCreate, before any view exists, while the list and
 * empty-state views are set up in onViewCreated. onResume refreshes the list each time the
 * fragment returns. New lists are applied through a DiffUtil pass against the adapter's current
 * list, and a separate contact-index stream hands the empty-state, list and loading views to
 * ContactsEmptyStateViewState to render.
 */
package com.syvavia.contacts

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.EkoFragmentV2
import com.syvavia.contacts.adapter.ActiveContactRecyclerViewAdapter
import com.syvavia.contacts.model.ActiveContact
import com.syvavia.contacts.view.ContactsEmptyStateViewState
import com.syvavia.contacts.viewmodel.ActiveContactsViewModel
import com.syvavia.eko.R
import com.syvavia.network.s.RxSocketConnectionState
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.userprofile.intent.OpenUserProfileIntent
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer

class ActiveContactsFragment : EkoFragmentV2(), ActiveContactRecyclerViewAdapter.OnActiveContactClickListener {

    /**
     * Null until the first view is built; getActiveUsers checks it, so the call from onCreate
     * never touches the not-yet-created view.
     */
    private var adapter: ActiveContactRecyclerViewAdapter? = null

    private val activeContactsViewModel: ActiveContactsViewModel by viewModels()

    override fun getFragmentLayoutRes(): Int {
        return R.layout.fragment_active_contacts
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxSocketConnectionState.observe(lifecycleOwner, connectionStateController)
        prepareEmptyState()
        initRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so adapter is still null and this first call shows no loader.
        getActiveUsers()
        observeContactIndex()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds only when no adapter exists; otherwise the current one keeps its list and only
        // the data is refreshed.
        if (adapter == null) {
            initRecyclerView()
        }
        // Each resume starts another subscription for a fresh list of active users.
        getActiveUsers()
    }

    override fun onActiveContactClick(userId: String) {
        // If the fragment is detached, context is null and the tap is ignored.
        context?.let {
            it.startActivity(OpenUserProfileIntent(it, userId))
        }
    }

    private fun prepareEmptyState() {
        requireView().findViewById<ImageView>(R.id.empty_stage_icon)
            .setImageResource(R.drawable.ic_no_external_user)

        requireView().findViewById<TextView>(R.id.empty_stage_msg)
            .setText(R.string.empty_stage_directory)

        requireView().findViewById<TextView>(R.id.empty_stage_msg)
            .setTextColor(resources.getColor(R.color.secondary_text_color))
    }

    private fun initRecyclerView() {
        adapter = ActiveContactRecyclerViewAdapter(listOf(), this)

        requireView().findViewById<RecyclerView>(R.id.active_contact_recycler_view).layoutManager =
            LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.active_contact_recycler_view).adapter = adapter
    }

    private fun getActiveUsers() {
        // True only for an existing adapter holding an empty list, e.g. right after
        // initRecyclerView installs listOf(); once contacts are shown, later refreshes update in
        // place without the loader.
        val showLoader = adapter != null && adapter?.activeContactList != null && adapter?.activeContactList?.isEmpty() == true
        if (showLoader) {
            requireView().findViewById<RelativeLayout>(R.id.active_contact_loading_view)
                ?.visibility = View.VISIBLE
        }
        // The view model may return null, in which case the safe calls skip subscribing and
        // nothing is requested.
        activeContactsViewModel.getActiveUsers()
            ?.untilLifecycleEnd(this)
            ?.allowEmpty()
            ?.subscribe({ updateView(it) }, BaseErrorConsumer())
    }

    private fun observeContactIndex() {
        activeContactsViewModel.queryContactIndexList()
            ?.untilLifecycleEnd(this)
            ?.subscribe({
                // Index emissions can arrive while the fragment has no view, since the
                // subscription starts in onCreate; those emissions are dropped.
                val root = view ?: return@subscribe
                val emptyState = ContactsEmptyStateViewState(it)
                emptyState.render(
                    root.findViewById<View>(R.id.active_contact_empty_state),
                    root.findViewById<RecyclerView>(R.id.active_contact_recycler_view),
                    root.findViewById<RelativeLayout>(R.id.active_contact_loading_view)
                )
            }, BaseErrorConsumer())
    }

    private fun updateView(newActiveContactList: List<ActiveContact>) {
        updateRecyclerView(newActiveContactList)
    }

    private fun updateRecyclerView(newActiveContactList: List<ActiveContact>) {
        // Read before submitList so the diff compares against the previously shown list; with no
        // adapter an empty list is used and the adapter calls below do nothing.
        val oldActiveContactList = adapter?.activeContactList ?: listOf()
        val diffCallback = ActiveUserDiffCallback(oldActiveContactList, newActiveContactList)
        // calculateDiff runs synchronously on the calling thread; dispatchUpdatesTo then reports
        // the inserts, removals, moves and changes to the adapter, which by then already holds the
        // new list.
        val filterResult = DiffUtil.calculateDiff(diffCallback)
        adapter?.submitList(newActiveContactList)
        adapter?.let(filterResult::dispatchUpdatesTo)
    }
}
