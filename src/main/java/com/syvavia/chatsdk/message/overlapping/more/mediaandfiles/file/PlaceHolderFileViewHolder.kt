/*
 * Row holder for the placeholder file layout. It only attaches the generated binding to the
 * inflated view. onBind changes nothing, so every placeholder row shows the layout exactly as
 * inflated, whatever item it receives.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.file

import android.content.Context
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileItem
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileViewHolder
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkPlaceholderFileItemBinding

class PlaceHolderFileViewHolder(context: Context) : MediaAndFileViewHolder<MediaAndFileItem.Item, ViewHolderChatsdkPlaceholderFileItemBinding>(context, R.layout.view_holder_chatsdk_placeholder_file_item) {

    override fun generateViewBinding(): ViewHolderChatsdkPlaceholderFileItemBinding {
        return ViewHolderChatsdkPlaceholderFileItemBinding.bind(itemView)
    }

    override fun onBind(item: MediaAndFileItem.Item) {
    }
}
