/*
 * Binds a placeholder cell for the media grid. The base holder is given the placeholder layout,
 * and generateViewBinding binds it. onBind is empty, so the cell shows only its layout, ignores
 * the item's message and has no click action.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.media

import android.content.Context

import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileItem
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileViewHolder
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkPlaceholderMediaItemBinding

class PlaceHolderMediaViewHolder(
    context: Context
) : MediaAndFileViewHolder<MediaAndFileItem.Item, ViewHolderChatsdkPlaceholderMediaItemBinding>(
    context,
    R.layout.view_holder_chatsdk_placeholder_media_item
) {
    override fun generateViewBinding(): ViewHolderChatsdkPlaceholderMediaItemBinding {
        return ViewHolderChatsdkPlaceholderMediaItemBinding.bind(itemView)
    }

    override fun onBind(item: MediaAndFileItem.Item) {
        // do nothing
    }
}
