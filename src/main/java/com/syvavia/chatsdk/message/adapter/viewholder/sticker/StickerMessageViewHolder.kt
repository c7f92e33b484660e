/*
 * Binds a sticker message item; subclasses supply the layout binding and this class fills it on
 * each bind. onBind shows or hides the sticker, draws it through StickerRender, requests a
 * placeholder for failed sends, and enables taps only for synced messages. It then draws the
 * read-by time, attaches the long-press popup and renders the reaction preview. That preview opens
 * a reaction bottom sheet.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.sticker

import android.content.Context
import android.graphics.Bitmap
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.viewbinding.ViewBinding

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.bumptech.glide.Glide
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.MessageReactionRenderer
import com.syvavia.chatsdk.message.adapter.MessageReadByTimeRenderer
import com.syvavia.chatsdk.message.adapter.viewholder.ItemViewHolder
import com.syvavia.chatsdk.message.dialog.ReactionBottomSheet
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageStickerBinding

abstract class StickerMessageViewHolder<VB : ViewBinding>(context: Context, resource: Int) :
    ItemViewHolder<MessageItem.Item, VB>(context, resource) {

  /**
   * Called many times per bind, so it should return the same binding each time.
   */
  abstract fun stickerBinding(): ViewHolderChatsdkMessageStickerBinding

  private fun reactionPreviewBinding() = stickerBinding().reactionPreview

  /**
   * Returns null when the drawable cannot be loaded.
   */
  fun failedImage(): Bitmap? = AppCompatResources.getDrawable(context, R.drawable.ic_chatkit_load_failed_image)?.toBitmap()

  override fun onBind(item: MessageItem.Item) {
    super.onBind(item)

    // View holders are reused, so both branches set visibility. A deleted message clears the image
    // and hides the whole sticker root; the else branch makes it visible again.
    if (item.message.isDeleted) {
      stickerBinding().viewHolderMessageStickerImageView.setImageDrawable(null)
      stickerBinding().root.visibility = View.GONE
    } else {
      stickerBinding().viewHolderMessageStickerImageView.visibility = View.VISIBLE
      StickerRender(context = context, message = item.message,
          imageView = stickerBinding().viewHolderMessageStickerImageView).render()
      stickerBinding().root.visibility = View.VISIBLE
    }

    // This load is requested after StickerRender, so for a FAILED message the failure image is
    // loaded into the same ImageView.
    if (item.message.state == AmityMessage.State.FAILED) {
      Glide.with(context)
          .load(failedImage())
          .into(stickerBinding().viewHolderMessageStickerImageView)
    }

    // The listener is cleared for unsynced messages so a reused holder does not keep a tap handler
    // from an earlier message.
    if (item.message.state == AmityMessage.State.SYNCED) {
      stickerBinding().viewHolderMessageStickerImageView.setOnClickListener { onClicked(item.message) }
    } else {
      stickerBinding().viewHolderMessageStickerImageView.setOnClickListener(null)
    }

    MessageReadByTimeRenderer(
        item.message,
        context,
        stickerBinding().readbyTime).render()

    stickerBinding().viewHolderMessageStickerImageView.setOnLongClickPopup(item.message)

    MessageReactionRenderer(item.message)
        .previewRender(stickerBinding().viewHolderMessageStickerReactionPreview,
            reactionPreviewBinding()) {
          // The cast requires the view holder's context to be an AppCompatActivity.
          ReactionBottomSheet(item.message).show((context as AppCompatActivity).supportFragmentManager, "REACTION")
        }
  }
}
