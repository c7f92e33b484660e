/*
 * Binds an image message with an optional caption into a shared layout that sender-specific
 * subclasses supply through imageCaptionBinding(). onBind runs the base binding first, then, in
 * order: the medium thumbnail or a hidden root for deleted messages, a failed-image placeholder,
 * the caption, a click handler, the read-by time, long-click popups and the reaction preview.
 * Subclasses call super.onBind and then restyle or reconstrain the same views, so their settings
 * are applied last. Image data is read by casting the message data to AmityMessage.Data.IMAGE, so
 * this holder only suits image messages.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.imagecaption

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
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageImageWithCaptionBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReactionPreviewBinding
import com.syvavia.service.image.loader.ImageLoader

abstract class ImageCaptionMessageViewHolder<VB : ViewBinding>(context: Context, resource: Int) : ItemViewHolder<MessageItem.Item, VB>(context, resource) {

    abstract fun imageCaptionBinding(): ViewHolderChatsdkMessageImageWithCaptionBinding

    private fun reactionPreviewBinding(): ViewHolderChatsdkMessageReactionPreviewBinding =
        imageCaptionBinding().reactionPreview

    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        // A deleted message clears the image and hides the whole caption block, but the caption,
        // listener and renderer steps below still run against the hidden views.
        if (item.message.isDeleted) {
            imageCaptionBinding().viewHolderMessageImageCaptionImageView.setImageDrawable(null)
            imageCaptionBinding().root.visibility = View.GONE
        } else {
            imageCaptionBinding().viewHolderMessageImageCaptionImageView.visibility = View.VISIBLE
            // Yields null when the message has no image; that null is passed straight to the
            // loader.
            val imageThumbnailLink = (item.message.data as AmityMessage.Data.IMAGE).getImage()?.getUrl(AmityImage.Size.MEDIUM)
            ImageLoader.of(context).loadBitmap(imageThumbnailLink).centerCrop().into(imageCaptionBinding().viewHolderMessageImageCaptionImageView)
            imageCaptionBinding().root.visibility = View.VISIBLE
        }
        // Checked after the thumbnail request, so for a FAILED message the placeholder request is
        // the last one issued for the image view.
        if (AmityMessage.State.FAILED == item.message.state) {
            Glide.with(context).load(failedImage()).into(imageCaptionBinding().viewHolderMessageImageCaptionImageView)
        }

        val caption = (item.message.data as AmityMessage.Data.IMAGE).caption
        if (!caption.isNullOrEmpty()) {
            imageCaptionBinding().viewHolderMessageImageCaptionTextView.text = caption
            imageCaptionBinding().viewHolderMessageImageCaptionLayout.visibility = View.VISIBLE
        } else {
            imageCaptionBinding().viewHolderMessageImageCaptionLayout.visibility = View.GONE
        }

        // Only SYNCED messages open on tap; any other state clears the listener so one set by an
        // earlier bind does not remain.
        if (AmityMessage.State.SYNCED == item.message.state) {
            imageCaptionBinding().viewHolderMessageImageCaptionImageView.setOnClickListener { onClicked(item.message) }
        } else {
            imageCaptionBinding().viewHolderMessageImageCaptionImageView.setOnClickListener(null)
        }

        MessageReadByTimeRenderer(item.message, context, imageCaptionBinding().readbyTime).render()

        // The image and caption get separate long-click popups, with false passed for the image
        // and true for the caption text.
        imageCaptionBinding().viewHolderMessageImageCaptionImageView.setOnLongClickPopup(item.message, false)
        imageCaptionBinding().viewHolderMessageImageCaptionTextView.setOnLongClickPopup(item.message, true)

        MessageReactionRenderer(item.message).previewRender(
            imageCaptionBinding().viewHolderMessageImageWithCaptionReactionPreview,
            reactionPreviewBinding()
        ) {
            // The context must be an AppCompatActivity, or this cast throws when the reaction
            // preview is tapped.
            ReactionBottomSheet(item.message).show(
                (context as AppCompatActivity).supportFragmentManager,
                "REACTION"
            )
        }
    }

    /**
     * Returns null if the drawable cannot be resolved; otherwise toBitmap renders it at its
     * intrinsic size.
     */
    fun failedImage(): Bitmap? {
        val drawable =
            AppCompatResources.getDrawable(context, R.drawable.ic_chatkit_load_failed_image)
        return drawable?.toBitmap()
    }
}
