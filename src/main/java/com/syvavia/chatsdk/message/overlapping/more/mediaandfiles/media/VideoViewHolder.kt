/*
 * Shows one video message as a cell in the media grid, using the same layout and styling as the
 * image cell. onBind loads the video's medium-size thumbnail with a center crop and sets a tinted
 * rounded background with 4dp corners. It fills the text view with the video's duration from a
 * coroutine on the main scope. A tap on the cell passes the message to onClicked.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.media

import android.content.Context
import android.content.res.ColorStateList

import androidx.core.content.ContextCompat

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileItem
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileViewHolder
import com.syvavia.chatsdk.utils.VideoUtils
import com.syvavia.eko.R
import com.syvavia.eko.Utils.MeasureUtil
import com.syvavia.eko.databinding.ViewHolderChatsdkMediaItemBinding
import com.syvavia.service.image.loader.ImageLoader

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class VideoViewHolder(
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
        // The cast throws if the message data is not the video type, so only video messages may
        // reach this holder.
        val videoData = item.message.data as AmityMessage.Data.VIDEO
        ImageLoader.of(context)
            .loadBitmap(videoData.thumbnailImage?.getUrl(AmityImage.Size.MEDIUM))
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

        // Each bind launches in a new MainScope, and the duration text is set from that coroutine.
        // If the video url is null, the fallback after the Elvis operator is passed instead of
        // null.
        MainScope().launch {
            viewBinding.viewHolderMessageMediaTextView.text = VideoUtils.getVideoDuration(context, videoData.video?.url ?: "")
        }

        viewBinding.root.setOnClickListener {
            onClicked(item.message)
        }
    }
}
