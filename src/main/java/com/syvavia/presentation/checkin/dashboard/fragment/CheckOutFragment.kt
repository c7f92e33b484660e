/*
 * Shows a scrolling list of check-in and check-out logs whose data comes from the parent fragment.
 * The parent must implement Callback: on each resume this fragment pulls latestSessionLogs from
 * it, and scrolling to the end of the list asks it for another page. The parent then pushes new
 * data by calling onLogChanges. The collection and adapter are set up only in onViewCreated, so
 * calling onLogChanges before the view exists throws, because those lateinit fields are still
 * unset.
 */
package com.syvavia.presentation.checkin.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import com.syvavia.eko.R
import com.syvavia.presentation.checkin.log.CheckInLogAdapter
import com.syvavia.presentation.checkin.log.CheckInLogCollection
import kotlinx.android.synthetic.main.fragment_check_out.*

class CheckOutFragment : Fragment() {

    // The backing list the adapter renders. onLogChanges clears and refills it on every update
    // rather than appending to it.
    lateinit var collection: CheckInLogCollection

    lateinit var adapter: CheckInLogAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_check_out, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        setUpRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        getCallback()?.let { callback ->
            callback.latestSessionLogs?.let { sessions ->
                onLogChanges(sessions)
            }
        }
    }

    private fun setUpRecyclerView() {
        collection = CheckInLogCollection()
        adapter = CheckInLogAdapter(collection, null)
        session_log_recycler_view.adapter = adapter
        session_log_recycler_view.layoutManager = LinearLayoutManager(requireContext())
        // Ask the parent for the next page once the last item comes into view
        session_log_recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // childCount counts only the views currently attached. For example, first visible
                // position 15 plus 5 attached children gives 20, which is at least an itemCount of
                // 20, so a page is requested. This runs on every scroll event while the end is in
                // view, so the parent can receive repeated requests for the same page.
                val visibleItemCount = session_log_recycler_view.layoutManager?.childCount ?: -1
                val totalItemCount = session_log_recycler_view.layoutManager?.itemCount ?: 0
                val pastVisibleItems = (session_log_recycler_view.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
                if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                    getCallback()?.onNextPageRequested()
                }
            }
        })
    }

    // Returns the parent only when it implements Callback. Hosted anywhere else, the resume
    // refresh and the page requests do nothing.
    private fun getCallback(): Callback? {
        return if (parentFragment != null && parentFragment is Callback) {
            parentFragment as Callback
        } else null
    }

    // Replaces the whole list, so the caller must pass every log to show, including earlier pages,
    // not just the newest page.
    fun onLogChanges(logs: List<CheckIOLog>) {
        collection.clear()
        collection.addAll(logs)
        adapter.notifyDataSetChanged()
        updateViewVisibility()
    }

    private fun updateViewVisibility() {
        // The container is made visible as soon as any update arrives, even an empty one.
        container.visibility = View.VISIBLE
    }

    interface Callback {
        val latestSessionLogs: List<CheckIOLog>?
        fun onNextPageRequested()
    }

    companion object {

        val TAG: String = CheckOutFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = CheckOutFragment()
    }
}
