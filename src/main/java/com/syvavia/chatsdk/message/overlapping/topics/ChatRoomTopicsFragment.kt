/*
 * Shows a channel's topics: a general-discussion row fed by one view-model stream, and a paged
 * list of sub-channels fed by another. Both the add button and one of the adapter's callbacks open
 * a bottom sheet that creates a new topic. onViewCreated builds the view model from the channel id
 * in the arguments, then subscribes each stream on the IO scheduler and delivers results on the
 * main thread until the lifecycle ends. Clicks on the general row or on a topic are passed to
 * callbacks the host sets. A load-state listener switches between the list and the empty layout
 * and toasts the first load error it finds.
 */
package com.syvavia.chatsdk.message.overlapping.topics

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager

import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.syvavia.chatsdk.message.overlapping.topics.adapter.TopicAdapter
import com.syvavia.chatsdk.message.overlapping.topics.adapter.TopicDiffUtil
import com.syvavia.chatsdk.recent.adapter.ChannelRecentView
import com.syvavia.eko.R
import com.syvavia.eko.databinding.FragmentChatsdkChatRoomTopicsBinding
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.util.Colors

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChatRoomTopicsFragment : AmityFragment<FragmentChatsdkChatRoomTopicsBinding>(), ChannelRecentView {

    class Builder {
        /**
         * Stores the id in the arguments bundle, and onViewCreated reads it back under
         * CHANNEL_ID_KEY.
         */
        fun build(channelId: String): ChatRoomTopicsFragment {
            val args = Bundle().apply {
                this.putString(CHANNEL_ID_KEY, channelId)
            }
            return ChatRoomTopicsFragment().apply {
                this.arguments = args
            }
        }
    }

    private lateinit var viewModel: ChatRoomTopicsViewModel
    private lateinit var adapter: TopicAdapter

    /**
     * Both callbacks default to doing nothing. The click lambdas read these fields at click time,
     * so a setter called after onViewCreated still takes effect.
     */
    private var onClickGeneralDiscussion: () -> Unit = {}
    private var onClickOpenTopic: (AmitySubChannel) -> Unit = {}

    override fun generateViewBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentChatsdkChatRoomTopicsBinding =
        FragmentChatsdkChatRoomTopicsBinding.inflate(layoutInflater, viewGroup, false)

    override fun hasMenu(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val channelId = arguments?.getString(CHANNEL_ID_KEY) ?: ""
        // The provider is scoped to this fragment, so the factory only builds a view model when
        // none exists yet for it.
        viewModel = ViewModelProvider(this, ChatRoomTopicsFactory(channelId))[ChatRoomTopicsViewModel::class.java]

        viewBinding.fragmentTopicAddNewTopicButton.backgroundTintList = ColorStateList.valueOf(Colors.theme())
        viewBinding.fragmentTopicAddNewTopicButton.setOnClickListener { addTopicView() }

        viewModel.getGeneralDiscussionData()
            .toRx2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                viewBinding.fragmentTopicGeneralDiscussionDescription.text = getString(R.string.chatkit_no_message)
            }
            .doOnNext {
                setGeneralDiscussion(it)
            }
            .untilLifecycleEnd(this)
            .subscribe()

        viewBinding.fragmentTopicGeneralDiscussion.setOnClickListener { onClickGeneralDiscussion.invoke() }
        viewBinding.fragmentTopicRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        viewBinding.fragmentTopicsEmptyLayout.visibility = View.GONE

        // The first callback opens the add-topic sheet, the second does nothing, and the third
        // opens a tapped topic.
        adapter = TopicAdapter(TopicDiffUtil(),
            { addTopicView() },
            {},
            {
                // Items without a sub-channel are ignored on tap.
                it.subChannel?.let { subChannel ->
                    onClickOpenTopic.invoke(subChannel)
                }
            })

        viewModel.getTopics()
            .toRx2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Each emission hands a new paging snapshot to the adapter, which diffs it with
                // TopicDiffUtil.
                adapter.submitData(lifecycle, it)
            }
            .untilLifecycleEnd(this)
            .subscribe()

        // Runs on every load-state change of the adapter.
        adapter.addLoadStateListener { loadState ->
            val isListEmpty = adapter.itemCount
            val refreshState = loadState.source
            viewBinding.fragmentTopicsEmptyLayout.visibility = View.GONE
            // The empty layout shows only when refresh is NotLoading, append is NotLoading and has
            // reached the end, and the adapter holds zero items. For example, with 0 items while
            // the first refresh is still Loading, the list stays visible instead.
            val isEmptyView = refreshState.append is LoadState.NotLoading && refreshState.append.endOfPaginationReached && isListEmpty == 0 && refreshState.refresh is LoadState.NotLoading
            viewBinding.fragmentTopicsEmptyLayout.visibility = if (isEmptyView) View.VISIBLE else View.GONE
            viewBinding.fragmentTopicRecyclerView.visibility = if (!isEmptyView) View.VISIBLE else View.GONE

            // First error found, checking the source states before the mediator-combined ones
            val errorState = when {
                loadState.source.append is LoadState.Error -> loadState.source.append as LoadState.Error
                loadState.source.prepend is LoadState.Error -> loadState.source.prepend as LoadState.Error
                loadState.source.refresh is LoadState.Error -> loadState.source.refresh as LoadState.Error
                loadState.append is LoadState.Error -> loadState.append as LoadState.Error
                loadState.prepend is LoadState.Error -> loadState.prepend as LoadState.Error
                loadState.refresh is LoadState.Error -> loadState.refresh as LoadState.Error
                else -> null
            }
            // Only the first matching error is shown, as its error's toString text.
            errorState?.let {
                Toast.makeText(context, it.error.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        viewBinding.fragmentTopicRecyclerView.adapter = adapter
    }

    fun setOnClickGeneralDiscussion(onClickGeneralDiscussion: () -> Unit) {
        this.onClickGeneralDiscussion = onClickGeneralDiscussion
    }

    fun setOnClickOpenTopic(onClickOpenTopic: (AmitySubChannel) -> Unit) {
        this.onClickOpenTopic = onClickOpenTopic
    }

    /**
     * Fills the general row's description from the latest message and sets its badge from the
     * mention flag, unread flag and unread count.
     */
    private fun setGeneralDiscussion(it: GeneralDiscussionData) {
        viewBinding.fragmentTopicGeneralDiscussionDescription.text = getLatestMessage(requireContext(), it.message)
        viewBinding.fragmentTopicGeneralDiscussionBadge.setupData(it.isMention, it.isUnread, it.unreadCount)
        viewBinding.fragmentTopicGeneralDiscussionBadge.setTopicBadgeStyle()
    }

    private fun addTopicView() {
        // The sheet is shown through the host's supportFragmentManager, so the context must be an
        // AppCompatActivity or the cast throws. On save, the entered name is sent to addTopic.
        // Success refreshes the adapter, and failure shows the error dialog.
        TopicProfileBottomSheet(
            R.string.chatsdk_topic_add_a_new_topic,
            null
        ).setOnClickSaveListener { displayName ->
            viewModel
                .addTopic(displayName)
                .toRx2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    adapter.notifyDataSetChanged()
                }
                .doOnError { showErrorAddTopic(it) }
                .untilLifecycleEnd(this)
                .allowEmpty()
                .subscribe()
        }.show((context as AppCompatActivity).supportFragmentManager, "ChatRoomTopics")
    }

    /**
     * Shows a fixed title and message with an OK button that only dismisses the dialog.
     */
    private fun showErrorAddTopic(error: Throwable) {
        AlertDialog
            .Builder(requireContext())
            .setTitle(R.string.chatsdk_topic_create_error_title)
            .setMessage(R.string.chatsdk_topic_create_error_message)
            .setPositiveButton(R.string.ok) { dialog: DialogInterface, _ ->
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        /**
         * The single key shared by Builder.build and onViewCreated for the channel id.
         */
        const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"

        fun builder() = Builder()
    }
}
