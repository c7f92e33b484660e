/*
 * Binds a chat video message into a subclass-supplied video layout: a thumbnail, a duration label,
 * click handling, read/time info and a reaction preview. Each `onBind` first cancels the previous
 * duration coroutine held in `durationJob`, so a recycled holder starts clean. Deleted messages
 * are hidden; other messages get their thumbnail loaded and their duration looked up on the main
 * scope. After that, the state-dependent click and failure visuals and the shared renderers are
 * applied in a fixed order.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.video

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.viewbinding.ViewBinding
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.bumptech.glide.Glide
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.MessageReactionRenderer
import com.syvavia.chatsdk.message.adapter.MessageReadByTimeRenderer
import com.syvavia.chatsdk.message.adapter.viewholder.ItemViewHolder
import com.syvavia.chatsdk.message.dialog.ReactionBottomSheet
import com.syvavia.chatsdk.utils.VideoUtils
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageVideoBinding
import com.syvavia.service.image.loader.ImageLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class VideoMessageViewHolder<VB : ViewBinding>(context: Context, resource: Int) : ItemViewHolder<MessageItem.Item, VB>(context, resource) {
    /**
     * Subclasses supply the video layout; every view touched in `onBind` is reached through this
     * binding.
     */
    abstract fun videoBinding(): ViewHolderChatsdkMessageVideoBinding
    private fun reactionPreviewBinding() = videoBinding().reactionPreview
    /**
     * Tracks the duration lookup for the message currently bound; replaced on every bind.
     */
    private var durationJob: Job? = null

    fun failedImage(): Bitmap? =
        AppCompatResources.getDrawable(
            context,
            R.drawable.ic_chatkit_load_failed_image
        )?.toBitmap()

    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        // Cancelling before rebinding stops the previous message's lookup from writing its
        // duration onto this message.
        durationJob?.cancel()
        durationJob = null
        if (item.message.isDeleted) {
            videoBinding().viewHolderMessageVideoImageView.setImageDrawable(null)
            // Deleted messages hide the whole video layout rather than only the image.
            videoBinding().root.visibility = View.GONE
        } else {
            videoBinding().viewHolderMessageVideoImageView.visibility = View.VISIBLE
            // This cast assumes every non-deleted message bound here carries VIDEO data; any other
            // type throws.
            val messageData = item.message.data as AmityMessage.Data.VIDEO

            val imageLoadRequest =
                messageData.thumbnailImage?.getUrl(AmityImage.Size.MEDIUM)?.let {
                    ImageLoader.of(context).loadBitmap(it).centerCrop()
                }
            // Without a thumbnail URL, clearing Glide's pending request keeps an earlier load from
            // filling this reused view later.
            if (imageLoadRequest == null) {
                Glide.with(context).clear(videoBinding().viewHolderMessageVideoImageView)
                videoBinding().viewHolderMessageVideoImageView.setImageDrawable(null)
            }
            imageLoadRequest?.into(videoBinding().viewHolderMessageVideoImageView)
            durationJob = MainScope().launch {
                val url = messageData.video?.url
                    ?: ""
                val duration = VideoUtils.getVideoDuration(
                    context,
                    url
                )
                // getVideoDuration resumes even after a cancel, so a rebound holder drops the late result.
                if (isActive) videoBinding().viewHolderMessageVideoProgressbar.durationTextView.text = duration
            }
            videoBinding().root.visibility = View.VISIBLE
        }

        // This runs after the thumbnail request, so the failed-image load targets the same view
        // and takes its place.
        if (AmityMessage.State.FAILED == item.message.state) {
            Glide.with(context)
                .load(failedImage())
                .into(videoBinding().viewHolderMessageVideoImageView)
        }

        // Only synced messages open on click; the listener is removed otherwise so a reused holder
        // does not keep the old message's action.
        if (AmityMessage.State.SYNCED == item.message.state) {
            videoBinding().viewHolderMessageVideoImageView.setOnClickListener {
                onClicked(item.message)
            }
        } else {
            videoBinding().viewHolderMessageVideoImageView.setOnClickListener(null)
        }

        MessageReadByTimeRenderer(
            message = item.message,
            context = context,
            readbyTimeBinding = videoBinding().readbyTime
        ).render()

        videoBinding().viewHolderMessageVideoImageView.setOnLongClickPopup(
            item.message
        )

        MessageReactionRenderer(item.message).previewRender(videoBinding().viewHolderMessageVideoReactionPreview, reactionPreviewBinding()) {
            // The holder's context must be an AppCompatActivity, or this cast throws when the
            // preview is tapped.
            ReactionBottomSheet(item.message).show(
                (context as AppCompatActivity).supportFragmentManager,
                "REACTION"
            )
        }
    }
}
