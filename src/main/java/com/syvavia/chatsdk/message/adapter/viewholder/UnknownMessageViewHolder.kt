/*
 * Row for message items of unrecognized kinds. It only supplies its layout binding, and keeps
 * ItemViewHolder's null avatar and name views and its no-op popup hooks.
 */
package com.syvavia.chatsdk.message.adapter.viewholder

import android.content.Context

import co.elvivik.publicchat.uikit.databinding.ViewHolderMessageUnknownBinding

import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.eko.R

class UnknownMessageViewHolder(
    context: Context
) : ItemViewHolder<MessageItem.Item, ViewHolderMessageUnknownBinding>(
    context, R.layout.view_holder_message_unknown
) {

    override fun generateViewBinding(): ViewHolderMessageUnknownBinding {
        return ViewHolderMessageUnknownBinding.bind(itemView)
    }
}
