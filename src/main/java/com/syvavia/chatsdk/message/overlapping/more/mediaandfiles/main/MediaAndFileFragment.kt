/*
 * Shows a channel's media or files as a paged list grouped under month headers, and opens a
 * previewer when an item is tapped. onViewCreated builds the adapter, attaches it to the list,
 * then loads paging data for the channel-id argument. Each message is wrapped, deleted ones are
 * dropped and month headers are inserted; pages are submitted on the main thread until the view is
 * destroyed. A load-state listener switches between the loading, empty and list views and toasts
 * errors. Subclasses supply the page type, layout manager and empty view.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadState
import androidx.paging.filter
import androidx.paging.map
import androidx.paging.rxjava2.insertSeparatorsAsync
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.preview.MediaPagerOptionsIntent
import com.syvavia.eko.databinding.FragmentChatsdkMediaAndFileBinding
import com.syvavia.rxlifecycle.extension.manageFlowableSubscriptions
import com.syvavia.rxlifecycle.extension.removeFlowableSubscription
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class MediaAndFileFragment : AmityFragment<FragmentChatsdkMediaAndFileBinding>() {

    companion object {
        const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
    }

    lateinit var adapter: MediaAndFileAdapter
    abstract var pageType: MediaAndFiles
    abstract fun getLayoutManager(): RecyclerView.LayoutManager
    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = FragmentChatsdkMediaAndFileBinding.inflate(inflater, container, false)

    @ExperimentalPagingApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val channelId = arguments?.getString(CHANNEL_ID_KEY)

        // The tap handler passes only the loaded Item messages from the snapshot, not headers or
        // unloaded pages, plus the tapped message.
        adapter = MediaAndFileAdapter(pageType, MediaAndFilesDiffUtil()) {
            openMediaPreviewer(adapter.snapshot().items.filterIsInstance<MediaAndFileItem.Item>()
                .map { it.message },
                it)
        }

        // Must follow the adapter assignment, because initRecycler reads the lateinit adapter.
        initRecycler()
        // Without a channel id nothing is loaded or submitted.
        channelId?.run {
            MediaAndFilesViewModel(this).getItems(pageType)
                .toRx2()
                .map { pagingData ->
                    return@map pagingData.map { MediaAndFileItem.Item(it) }
                        .filter { it.message.isDeleted.not() }
                        .insertSeparatorsAsync { before, after ->
                            return@insertSeparatorsAsync when {
                                // The first visible item always gets a header for its month.
                                before == null && after != null -> Maybe.just(MediaAndFileItem.Header(
                                    after.message.createdAt))
                                before != null && after != null -> {
                                    // Both month and year are compared, so the same month in
                                    // different years still gets its own header.
                                    if (before.message.createdAt.monthOfYear != after.message.createdAt.monthOfYear || before.message.createdAt.year != after.message.createdAt.year) {
                                        Maybe.just(MediaAndFileItem.Header(after.message.createdAt))
                                    } else {
                                        Maybe.empty()
                                    }
                                }
                                else -> Maybe.empty()
                            }
                        }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Submitting against the view lifecycle ties paging work to the view, not the
                    // fragment.
                    adapter.submitData(viewLifecycleOwner.lifecycle, it)
                }
                .bindUntilEvent(this@MediaAndFileFragment, FragmentEvent.DESTROY_VIEW)
                .doOnSubscribe {
                    // Registers the subscription on subscribe; cancel and termination below remove
                    // it again.
                    manageFlowableSubscriptions(it, null)
                }
                .doOnCancel {
                    removeFlowableSubscription(null)
                }
                .doOnTerminate {
                    removeFlowableSubscription(null)
                }
                .subscribe()
        }

        setupEmptyView()

        adapter.addLoadStateListener { loadState ->
            val adapterItemCount = adapter.itemCount
            val append = loadState.source.append
            // The spinner shows only during a refresh while nothing is displayed yet, not while
            // further pages load.
            viewBinding.fragmentMediaAndFileLoading.isVisible =
                loadState.source.refresh is LoadState.Loading && adapterItemCount == 0
            viewBinding.fragmentMediaAndFileEmptyView.root.isVisible = false
            // Empty state needs a finished refresh, append at the end of pagination and zero
            // items, so it does not flash during the first load.
            val showEmptyState =
                append is LoadState.NotLoading && append.endOfPaginationReached && adapterItemCount == 0 && loadState.source.refresh is LoadState.NotLoading
            viewBinding.fragmentMediaAndFileEmptyView.root.isVisible = showEmptyState
            viewBinding.fragmentMediaAndFileRecyclerView.isVisible = !showEmptyState

            // Show a toast for the first error found in any of the load states
            val errors = when {
                // Source states are checked before the combined ones, in append, prepend, refresh
                // order.
                append is LoadState.Error -> append
                loadState.source.prepend is LoadState.Error -> loadState.source.prepend as LoadState.Error
                loadState.source.refresh is LoadState.Error -> loadState.source.refresh as LoadState.Error
                loadState.append is LoadState.Error -> loadState.append as LoadState.Error
                loadState.prepend is LoadState.Error -> loadState.prepend as LoadState.Error
                loadState.refresh is LoadState.Error -> loadState.refresh as LoadState.Error
                else -> null
            }
            // Fires on every load-state change that still carries an error, so one failure can
            // toast more than once.
            errors?.let { Toast.makeText(context, it.error.toString(), Toast.LENGTH_SHORT).show() }
        }
    }

    abstract fun setupEmptyView()

    private fun openMediaPreviewer(items: List<AmityMessage>, message: AmityMessage) {

        val mutableList = ArrayList<AmityMessage>()
        mutableList.addAll(items)
        // Opens the previewer on the tapped message with deleting turned off.
        startActivity(MediaPagerOptionsIntent
            .builder(requireContext())
            .selectedMessage(message)
            .putMessages(mutableList)
            .enableDelete(false)
            .build())
    }

    /**
     * Open so subclasses can change list setup; it uses the subclass layout manager and the
     * already-built adapter.
     */
    open fun initRecycler() {
        viewBinding.fragmentMediaAndFileRecyclerView.run {
            layoutManager = this@MediaAndFileFragment.getLayoutManager()
            adapter = this@MediaAndFileFragment.adapter
        }
    }
}
