/*
 * Binds the header row at the top of the topic list and wires its add-topic and filter buttons to
 * the callbacks supplied by the adapter.
 */
package com.syvavia.chatsdk.message.overlapping.topics.adapter

import android.content.Context
import android.view.View
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkTopicHeaderBinding
import com.syvavia.chatsdk.recent.adapter.ChannelRecentView

class TopicHeaderItemViewHolder(
    context: Context,
    private val onClickAddTopic: () -> Unit,
    private val onClickFilter: () -> Unit
) :
    TopicViewHolder<TopicItem, ViewHolderChatsdkTopicHeaderBinding>(context, R.layout.view_holder_chatsdk_topic_header),
    ChannelRecentView {


    override fun generateViewBinding(): ViewHolderChatsdkTopicHeaderBinding {
        return ViewHolderChatsdkTopicHeaderBinding.bind(itemView)
    }

    /**
     * The filter button is hidden on every bind. While it is GONE it cannot be tapped, so its
     * listener fires only if other code makes the button visible. The item argument is not read
     * here.
     */
    override fun onBind(item: TopicItem) {
        viewBinding.viewHolderTopicHeaderFilter.visibility = View.GONE
        viewBinding.viewHolderTopicHeaderAddTopic.setOnClickListener { onClickAddTopic() }
        viewBinding.viewHolderTopicHeaderFilter.setOnClickListener { onClickFilter() }
    }
}
