/*
 * Renders the shared image part of a chat message for subclasses that supply the image binding
 * through imageBinding(). onBind hides the image section for deleted messages and otherwise loads
 * the medium-size image into the image view. For failed messages it then loads a failure bitmap
 * into the same view. Taps are enabled only for synced messages. The read-by time, the long-press
 * popup and the reaction preview are wired on every bind, and tapping the reaction preview opens a
 * reaction bottom sheet.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.image

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.annotation.LayoutRes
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
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageImageBinding
import com.syvavia.service.image.loader.ImageLoader

abstract class ImageMessageViewHolder<VB : ViewBinding>(
  context: Context,
  @LayoutRes layout: Int
) : ItemViewHolder<MessageItem.Item, VB>(context, layout) {

  abstract fun imageBinding(): ViewHolderChatsdkMessageImageBinding

  private fun reactionPreviewBinding() = imageBinding().reactionPreview

  override fun onBind(item: MessageItem.Item) {
    super.onBind(item)

    // Clearing the drawable keeps a recycled holder from showing the previous message's picture
    // once the section becomes visible again.
    if (item.message.isDeleted) {
      imageBinding().viewHolderMessageImageImageView.setImageDrawable(null)
      imageBinding().root.visibility = View.GONE
    } else {
      imageBinding().viewHolderMessageImageImageView.visibility = View.VISIBLE
      // Assumes the holder is bound only to image messages; any other data type throws
      // ClassCastException. A null image passes a null URL to the loader.
      val image = (item.message.data as AmityMessage.Data.IMAGE).image
      ImageLoader.of(context)
        .loadBitmap(image?.getUrl(AmityImage.Size.MEDIUM))
        .centerCrop()
        .into(imageBinding().viewHolderMessageImageImageView)
      imageBinding().root.visibility = View.VISIBLE
    }

    // Checked after the normal load, so for failed messages the failure bitmap is the last request
    // sent into the same image view.
    if (AmityMessage.State.FAILED == item.message.state) {
      Glide.with(context)
        .load(failedImage())
        .into(imageBinding().viewHolderMessageImageImageView)
    }

    // Non-synced messages get a null listener so a recycled view never keeps a tap handler from an
    // earlier item.
    if (AmityMessage.State.SYNCED == item.message.state) {
      imageBinding().viewHolderMessageImageImageView.setOnClickListener { onClicked(item.message) }
    } else {
      imageBinding().viewHolderMessageImageImageView.setOnClickListener(null)
    }

    MessageReadByTimeRenderer(
      message = item.message,
      context = context,
      readbyTimeBinding = imageBinding().readbyTime
    ).render()

    imageBinding().viewHolderMessageImageImageView.setOnLongClickPopup(
      item = item.message
    )

    MessageReactionRenderer(item.message)
      .previewRender(
        messageReactionPreview = imageBinding().viewHolderMessageImageReactionPreview,
        viewBinding = reactionPreviewBinding()) {
          // The cast requires the holder's context to be an AppCompatActivity, otherwise showing
          // the sheet throws ClassCastException.
          ReactionBottomSheet(item.message).show(
            (context as AppCompatActivity).supportFragmentManager,
            "REACTION"
          )
      }
  }

  /**
   * Yields null if the drawable cannot be resolved; otherwise the vector or bitmap drawable is
   * rasterised at its intrinsic size.
   */
  fun failedImage(): Bitmap? {
    return AppCompatResources.getDrawable(
      context,
      R.drawable.ic_chatkit_load_failed_image
    )?.toBitmap()
  }
}
