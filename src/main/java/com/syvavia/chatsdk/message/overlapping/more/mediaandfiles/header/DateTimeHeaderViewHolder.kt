/*
 * Shows a date header row in the media and files list: the base class inflates the header layout,
 * generateViewBinding binds it to the item view, and onBind writes the header's dateTime as text.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.header

import android.content.Context
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileItem
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileViewHolder
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMediaAndFileHeaderItemBinding

class DateTimeHeaderViewHolder(context: Context) :
    MediaAndFileViewHolder<MediaAndFileItem.Header, ViewHolderChatsdkMediaAndFileHeaderItemBinding>(
        context,
        R.layout.view_holder_chatsdk_media_and_file_header_item
    ) {
    override fun generateViewBinding() =
        ViewHolderChatsdkMediaAndFileHeaderItemBinding.bind(itemView)

    override fun onBind(item: MediaAndFileItem.Header) {
        // The format pattern is read from resources on every bind, so it follows the current
        // locale's strings.
        viewBinding.chatsdkMediaAndFileItemHeader.text =
            item.dateTime.toString(context.getString(R.string.chatkit_date_time_format_MMM_yyyy))
    }
}
