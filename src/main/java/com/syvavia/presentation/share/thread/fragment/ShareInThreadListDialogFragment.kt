/*
 * newInstance stores the group id and optional name as arguments; onCreateDialog creates an empty
 * list adapter, starts the load and builds an AlertDialog titled with the name. The server's
 * answer fills both the thread list and the adapter's titles in the same order, so a tapped index
 * maps to its thread. A load still pending is disposed in onDestroy.
 */
package com.syvavia.presentation.share.thread.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvavia.Models.ThreadDB
import com.syvavia.rx.ErrorConsumer
import com.syvavia.thread_.request.GetThreadsForSharingInRequest
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

/**
 * Lets the user pick the thread of group [ARG_GROUP_ID] that shared content goes into. The list
 * is loaded from the server (the threads the user may post in); a tap emits the thread's id on
 * [threadSelectFlowable]. The caller dismisses the dialog.
 */
class ShareInThreadListDialogFragment : DialogFragment() {

    /**
     * Emits only to current subscribers, so taps made before the caller subscribes are lost;
     * onBackpressureLatest keeps just the newest id for a slow subscriber.
     */
    private val threadSelectProcessor = PublishProcessor.create<String>()
    private val disposables = CompositeDisposable()
    /**
     * Same order as the adapter's titles; a tap index past its end, e.g. before the list loads, is
     * ignored by getOrNull.
     */
    private val threads = mutableListOf<ThreadDB>()
    private var adapter: ArrayAdapter<String>? = null

    /** The id of each thread the user taps. */
    fun threadSelectFlowable(): Flowable<String> = threadSelectProcessor.onBackpressureLatest()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val listAdapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        adapter = listAdapter
        loadThreads()
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString(ARG_GROUP_NAME))
            .setAdapter(listAdapter) { _, which ->
                threads.getOrNull(which)?.let { threadSelectProcessor.onNext(it._id) }
            }
            .create()
    }

    private fun loadThreads() {
        // Without a group id nothing loads and the list stays empty.
        val groupId = arguments?.getString(ARG_GROUP_ID) ?: return
        // One request only: page FIRST_PAGE with up to PAGE_LIMIT threads; threads beyond it are
        // not listed.
        disposables.add(
            GetThreadsForSharingInRequest.create(groupId, FIRST_PAGE, PAGE_LIMIT).response()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    threads.clear()
                    threads.addAll(result.threads)
                    adapter?.apply {
                        clear()
                        // A thread with a null title shows as an empty row.
                        addAll(result.threads.map { it.title.orEmpty() })
                        notifyDataSetChanged()
                    }
                }, ErrorConsumer())
        )
    }

    override fun onDestroy() {
        // Disposes a request still in flight so its callback no longer fills the list after
        // destruction.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val ARG_GROUP_ID = "group_id"
        private const val ARG_GROUP_NAME = "group_name"
        private const val FIRST_PAGE = 1
        private const val PAGE_LIMIT = 100

        @JvmStatic
        fun newInstance(groupId: String, groupName: String?) = ShareInThreadListDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_GROUP_ID, groupId)
                putString(ARG_GROUP_NAME, groupName)
            }
        }
    }
}
