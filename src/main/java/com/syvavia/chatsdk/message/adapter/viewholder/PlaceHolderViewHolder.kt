/*
 * Row for placeholder items. It accepts any MessageItem and only binds its layout; onBind adds
 * nothing beyond the base behavior, so the row shows the layout's static content.
 */
package com.syvavia.chatsdk.message.adapter.viewholder

import android.content.Context

import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessagePlaceHolderBinding

class PlaceHolderViewHolder(
    context: Context
) : MessageViewHolder<MessageItem, ViewHolderChatsdkMessagePlaceHolderBinding>(
    context, R.layout.view_holder_chatsdk_message_place_holder
) {

    override fun generateViewBinding(): ViewHolderChatsdkMessagePlaceHolderBinding {
        return ViewHolderChatsdkMessagePlaceHolderBinding.bind(itemView)
    }

    override fun onBind(item: MessageItem) {
        super.onBind(item)
    }
}
