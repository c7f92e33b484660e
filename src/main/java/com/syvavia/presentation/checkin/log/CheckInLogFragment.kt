/*
 * Shows a user's check-in and check-out logs in a scrolling list, or a title text in place of the
 * list when there are none. When the view is created it sets the empty title, builds the list and
 * its adapter, and then passes the filter from the arguments to the presenter. The presenter
 * pushes complete lists back through updateLogs, which refills the collection that the adapter
 * shares and switches the empty state. Scrolling to the end asks the presenter for the next page,
 * and long-pressing a session id copies it to the clipboard.
 */
package com.syvavia.presentation.checkin.log

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.App.EkoFragmentV2
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import com.syvavia.eko.R
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilter
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent

import javax.inject.Inject

abstract class CheckInLogFragment : EkoFragmentV2(), CheckInLogContract.View, CheckInLogAdapter.Callback {

    /**
     * Filled by injectDependencies through a Dagger component that is built from the application
     * and this fragment.
     */
    @Inject
    lateinit var presenter: CheckInLogContract.Presenter

    private lateinit var adapter: CheckInLogAdapter
    /**
     * Created in setUpRecyclerView and handed to the adapter, so updateLogs must change this same
     * instance in place for the adapter to see new rows.
     */
    private lateinit var collection: CheckInLogCollection
    lateinit var clipBoard: ClipboardManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The clipboard is fetched in onCreate, so it is ready before any long-press can reach
        // copyToClipBoard.
        clipBoard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title, collection and adapter must exist before the presenter starts, because the
        // presenter may call updateLogs, which uses them.
        setUpEmptyLogView()
        setUpRecyclerView()
        presenter.onViewCreated(filterPassedWithArguments())
    }

    override fun onResume() {
        super.onResume()
        // The presenter reopens its log-update subscription on every resume.
        presenter.onViewResumed()
    }

    override fun injectDependencies() {
        DaggerCheckInLogScope_Component.factory().create(requireActivity().application, this).inject(this)
    }

    override fun getFragmentLayoutRes(): Int = R.layout.fragment_check_in_log

    abstract fun emptyResultsTitle(): String

    override fun updateLogs(logs: List<CheckIOLog>) {
        // Each update carries the full list, so the old rows are dropped rather than added to.
        collection.clear()
        collection.addAll(logs)
        adapter.notifyDataSetChanged()
        // An empty list hides the RecyclerView and shows the title, and any other size does the
        // reverse.
        if(collection.count == 0) {
            displayEmptyState()
        } else {
            hideEmptyState()
        }
    }

    override fun displayEmptyState() {
        requireView().findViewById<RecyclerView>(R.id.logs).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.textview_empty_log_title).visibility = View.VISIBLE
    }

    private fun hideEmptyState() {
        requireView().findViewById<RecyclerView>(R.id.logs).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textview_empty_log_title).visibility = View.GONE
    }

    override fun activeFilter(): CheckInLogFilter = presenter.activeFilter()

    override fun emptyFilterActive(): Boolean = presenter.emptyFilterActive()

    override fun getProvider(): LifecycleProvider<FragmentEvent> = this

    private fun filterPassedWithArguments(): CheckInLogFilter {
        val arguments = arguments
        return if (arguments != null) {
            // Both missing arguments and a missing key fall back to the default filter, which the
            // presenter reports as the empty filter.
            arguments.getParcelable<CheckInLogFilter>("CheckInLogFilter") ?: CheckInLogFilter()
        } else {
            CheckInLogFilter()
        }
    }

    private fun setUpEmptyLogView() {
        requireView().findViewById<TextView>(R.id.textview_empty_log_title).text = emptyResultsTitle()
    }

    private fun setUpRecyclerView() {
        collection = CheckInLogCollection()
        adapter = CheckInLogAdapter(collection, this)
        requireView().findViewById<RecyclerView>(R.id.logs).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.logs).layoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.logs).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = requireView().findViewById<RecyclerView>(R.id.logs).layoutManager
                // If there is no layout manager, -1 visible children combined with 0 items still
                // meets the end-of-list check.
                val visibleItemCount = layoutManager?.childCount ?: -1
                val itemCount = layoutManager?.itemCount ?: 0
                val firstVisibleItemPosition = (requireView().findViewById<RecyclerView>(R.id.logs).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                // For example, with 50 items, a first visible position of 42 and 8 visible
                // children, 42 + 8 >= 50 requests a page. This runs on every scroll event near the
                // end, so the presenter has to ignore repeated requests.
                if (visibleItemCount + firstVisibleItemPosition >= itemCount) {
                    presenter.onNextPageRequested()
                }
            }
        })
        adapter.notifyDataSetChanged()
    }

    // region Adapter callback

    override fun longPressSessionId(sessionId: String) {
        // The session id is copied first, and the toast only confirms the copy.
        copyToClipBoard(sessionId)
        Toast.makeText(context, getString(R.string.check_in_copied), Toast.LENGTH_SHORT).show()
    }

    // endregion

    private fun copyToClipBoard(text: String) {
        // The clip is labelled "text" and carries only the plain session id.
        val clip = ClipData.newPlainText("text", text)
        clipBoard.setPrimaryClip(clip)
    }
}
