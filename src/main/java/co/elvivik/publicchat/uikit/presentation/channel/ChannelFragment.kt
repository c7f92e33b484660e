/*
 * Shows a paged list of chat channels, asks for confirmation before leaving one, and opens a
 * create-channel screen from the options menu. onViewCreated builds a ChannelViewModel and a
 * ChannelAdapter, then subscribes to the model's paged channel stream. Each channel is wrapped as
 * an item followed by a separator, and the result is handed to the adapter on the main thread. The
 * subscription is kept in channelsDisposable until onDestroyView disposes it. A successful
 * create-channel result that carries a channel id opens the message screen for that channel.
 */
package co.elvivik.publicchat.uikit.presentation.channel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.paging.ExperimentalPagingApi
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.FragmentChannelBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.publicchat.uikit.presentation.channel.adapter.ChannelAdapter
import co.elvivik.publicchat.uikit.presentation.channel.adapter.ChannelDiffUtil
import co.elvivik.publicchat.uikit.presentation.channel.adapter.ChannelItem
import co.elvivik.publicchat.uikit.presentation.common.intent.NEW_CHANNEL_REQUEST_CODE
import com.syvavia.chatsdk.channel.CreateChatChannelIntent
import com.syvavia.chatsdk.message.intent.MessageIntent
import co.elvivik.rxbridge.toRx2
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Instances come from builder().build().
 */
class ChannelFragment :
    AmityFragment<FragmentChannelBinding>() {

    class Builder {
        fun build(): ChannelFragment = ChannelFragment()
    }

    companion object {
        fun builder(): Builder = Builder()
    }

    /**
     * Holds the channel-list subscription so onDestroyView can dispose it; it is null before a
     * view exists and after the view is destroyed.
     */
    private var channelsDisposable: Disposable? = null

    override fun generateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChannelBinding {
        return FragmentChannelBinding.inflate(inflater, container, false)
    }

    @ExperimentalPagingApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new model instance is made on every view creation and is not reused across view
        // recreations.
        val model = ChannelViewModel()
        // The lambda gets the id of the row whose leave action fired. Leaving runs only after the
        // positive button, on the io scheduler, and its result is ignored.
        val adapter = ChannelAdapter(ChannelDiffUtil()) { channelId ->
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.chatkit_dialog_leave_channel_title)
                .setMessage(R.string.chatkit_dialog_leave_channel_message)
                .setPositiveButton(R.string.chatkit_dialog_leave_channel_positive_button) { _, _ ->
                    model.leaveChannel(channelId)
                        .toRx2()
                        .untilLifecycleEnd(this)
                        .allowInComplete()
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        // Separators only follow channel items, so itemCount is zero only when there are no
        // channels; two channels give an itemCount of four.
        adapter.addLoadStateListener {
            viewBinding.fragmentChannelEmptyView.isVisible = adapter.itemCount == 0
        }

        viewBinding.fragmentChannelRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.fragmentChannelRecyclerView.adapter = adapter

        // The separator lambda sees before as null only ahead of the first item, so no separator
        // leads the list. Channels A and B become A, separator(A), B, separator(B).
        channelsDisposable = model.getChannels().toRx2()
            .map { pagingData ->
                // A separator follows every channel item, including the last one
                pagingData.map { ChannelItem.Item(it) }
                    .insertSeparators(terminalSeparatorType = TerminalSeparatorType.SOURCE_COMPLETE)
                    { before, _ ->
                        return@insertSeparators before?.let { ChannelItem.Separator(before.channel.channelId) }
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Each emission replaces the adapter's paging data. The adapter is bound to the
                // view lifecycle, so loading stops with it.
                adapter.submitData(viewLifecycleOwner.lifecycle, it)
            }
            .untilLifecycleEnd(this)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun onDestroyView() {
        // Disposing here stops the stream when the view goes away even if the fragment lives on;
        // the next onViewCreated subscribes again.
        channelsDisposable?.dispose()
        channelsDisposable = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_channel, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_channel_new_channel_item) {
            // NEW_CHANNEL_REQUEST_CODE must match the check in onActivityResult.
            startActivityForResult(CreateChatChannelIntent.builder(requireContext()).build(), NEW_CHANNEL_REQUEST_CODE)
        }
        // True is returned for every item, so any menu selection counts as handled here.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled result, a different request code or a missing intent is ignored.
        if (requestCode == NEW_CHANNEL_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val channelId = data.getStringExtra("CHANNEL_ID_KEY")
            // If the result has no channel id extra, no message screen is opened.
            if (channelId != null) {
                startActivity(MessageIntent.builder(requireContext(), channelId).build())
            }
        }
    }

    override fun hasMenu(): Boolean = true
}
