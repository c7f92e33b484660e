/*
 * Provides the view holder for list positions with no loaded item; it only binds the placeholder
 * layout and has no item-specific behaviour.
 */
package com.syvavia.chatsdk.message.overlapping.topics.adapter

import android.content.Context
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkTopicPlaceHolderBinding

class PlaceHolderViewHolder(context: Context) :
    TopicViewHolder<TopicItem, ViewHolderChatsdkTopicPlaceHolderBinding>(
        context,
        R.layout.view_holder_chatsdk_topic_place_holder
    ) {


    /**
     * Binds the existing itemView, so that view must come from the placeholder layout id passed to
     * the superclass.
     */
    override fun generateViewBinding(): ViewHolderChatsdkTopicPlaceHolderBinding {
        return ViewHolderChatsdkTopicPlaceHolderBinding.bind(itemView)
    }

}
