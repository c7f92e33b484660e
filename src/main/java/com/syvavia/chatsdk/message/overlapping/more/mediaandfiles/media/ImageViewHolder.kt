/*
 * Shows one image message as a cell in the media grid. onBind casts the message data to the image
 * type and loads its medium-size image into the cell's image view with a center crop. It then
 * gives that view a tinted rounded background and four equal 4dp corner radii. Finally it makes a
 * tap anywhere on the cell pass the message to onClicked.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.media

import android.content.Context
import android.content.res.ColorStateList

import androidx.core.content.ContextCompat

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileItem
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileViewHolder
import com.syvavia.eko.R
import com.syvavia.eko.Utils.MeasureUtil
import com.syvavia.eko.databinding.ViewHolderChatsdkMediaItemBinding
import com.syvavia.service.image.loader.ImageLoader

class ImageViewHolder(
    context: Context,
    val onClicked: (AmityMessage) -> Unit
) : MediaAndFileViewHolder<MediaAndFileItem.Item, ViewHolderChatsdkMediaItemBinding>(
    context,
    R.layout.view_holder_chatsdk_media_item
) {

    override fun generateViewBinding(): ViewHolderChatsdkMediaItemBinding {
        return ViewHolderChatsdkMediaItemBinding.bind(itemView)
    }

    override fun onBind(item: MediaAndFileItem.Item) {
        // The cast throws if the message data is not the image type, so this holder must only be
        // given image messages.
        val imageData = item.message.data as AmityMessage.Data.IMAGE
        ImageLoader.of(context)
            .loadBitmap(imageData.image?.getUrl(AmityImage.Size.MEDIUM))
            .centerCrop()
            .into(viewBinding.viewHolderMessageMediaImageView)

        viewBinding.viewHolderMessageMediaImageView.apply {
            background = ContextCompat.getDrawable(context, R.drawable.bg_rounded_radius_blue_4dp)
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.neutral_gray_8))
            setCornerRadius(
                MeasureUtil.dpToPx(context, 4),
                MeasureUtil.dpToPx(context, 4),
                MeasureUtil.dpToPx(context, 4),
                MeasureUtil.dpToPx(context, 4)
            )
        }

        // The listener is set again on each bind, so a recycled cell reports the message it shows
        // now, not the one it showed before.
        viewBinding.root.setOnClickListener {
            onClicked(item.message)
        }
    }
}
