/*
 * Turns a paged list of media and file items into rows: getItemViewType maps each position to an
 * integer type, onCreateViewHolder turns that type into a holder through
 * MediaAndFileType.fromViewType, and onBindViewHolder hands the item to that holder. Headers,
 * images, videos and files each get their own type, while other data types and null items get a
 * placeholder type chosen by pageType. The click callback is passed to the holder factory and is
 * not called here.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityPagingDataAdapter
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage.DataType.FILE
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage.DataType.IMAGE
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage.DataType.VIDEO

class MediaAndFileAdapter(
    val pageType: MediaAndFiles,
    diffUtil: MediaAndFilesDiffUtil,
    val onClicked: (message: AmityMessage) -> Unit
    ) :
    AmityPagingDataAdapter<MediaAndFileItem, MediaAndFileViewHolder<MediaAndFileItem, ViewBinding>, ViewBinding>(
        diffUtil
    ) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MediaAndFileViewHolder<MediaAndFileItem, ViewBinding> {
        return MediaAndFileType
            .fromViewType(viewType, onClicked)
            .getViewHolder(parent.context)
    }

    override fun onBindViewHolder(
        holder: MediaAndFileViewHolder<MediaAndFileItem, ViewBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        // A null item gets no onBind call, so the holder keeps whatever it showed before.
        if (item != null) {
            holder.onBind(item)
        }
    }

    // View types: 1 image, 2 video, 3 file, 4 media placeholder, 5 file placeholder, 1100 header
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is MediaAndFileItem.Header -> 1100
            is MediaAndFileItem.Item -> {
                when (item.message.getDataType()) {
                    IMAGE -> 1
                    VIDEO -> 2
                    FILE -> 3
                    else -> getPlaceHolder()

                }
            }
            null -> getPlaceHolder()
        }
    }

    private fun getPlaceHolder(): Int {
        // Example: an unknown data type on the MEDIA page gives 4, and on any other page it gives
        // 5.
        return if (pageType == MediaAndFiles.MEDIA) 4 else 5
    }
}
