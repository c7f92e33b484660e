/*
 * Shows image-with-caption messages from other users, aligned to the start side. It reuses the
 * base binding, then adds reply-preview rendering and swipe-to-reply, received-side styling, and a
 * ConstraintSet that moves the bubble, read-by time and reaction preview. Tapping a synced image
 * opens a pager with its full-size URL. Each menu hook shows an ImageCaptionReceiver popup
 * anchored to the caption layout or the image view, and the reply menus forward replyCallback.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.imagecaption

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.presentation.common.intent.ImagePagerOptionsIntent
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.ReplyMessageRenderer
import com.syvavia.eko.R
import com.syvavia.eko.Utils.MeasureUtil
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageImageWithCaptionBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReceivedImageWithCaptionBinding
import com.syvavia.feature.authorized.avatar.view.AvatarView

class ReceivedImageCaptionMessageViewHolder(
    context: Context,
    private val replyCallback: (AmityMessage, SwipeLayout?) -> Unit,
    private val parentMessageCallback: (parentPostId: String) -> Unit,
) : ImageCaptionMessageViewHolder<ViewHolderChatsdkMessageReceivedImageWithCaptionBinding>(
    context, R.layout.view_holder_chatsdk_message_received_image_with_caption
) {
    override fun generateViewBinding(): ViewHolderChatsdkMessageReceivedImageWithCaptionBinding =
        ViewHolderChatsdkMessageReceivedImageWithCaptionBinding.bind(itemView)

    override fun avatarBinding(): AvatarView = viewBinding.viewHolderMessageReceivedImageSenderAvatarImageView

    override fun displayNameBinding(): AppCompatTextView = viewBinding.viewHolderMessageReceivedImageSenderDisplayNameTextView

    override fun imageCaptionBinding(): ViewHolderChatsdkMessageImageWithCaptionBinding = viewBinding.imageCaption

    /**
     * super.onBind must come first: every later step overrides views that the base binding has
     * just set.
     */
    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        ReplyMessageRenderer(
            item.message,
            context,
            viewBinding.root,
            viewBinding.replyText,
            viewBinding.replyImage,
            viewBinding.replyFile,
            viewBinding.replyAudio,
            viewBinding.replySticker,
            viewBinding.replyVideo,
            parentMessageCallback
        ).apply {
            render()
            // A left swipe passes the message and the swiped SwipeLayout to replyCallback.
            setupSwipeLeftLayout(viewBinding.swipeLayout) {
                replyCallback(item.message, it)
            }
        }

        imageCaptionBinding().viewHolderMessageImageCaptionImageView.let {
            it.background = ContextCompat.getDrawable(
                it.context,
                R.drawable.shape_chatkit_received_image_with_caption_bg
            )
            // Only the second corner gets a radius, 12 dp converted to pixels for this view's
            // display density; the other three stay square.
            it.setCornerRadius(
                MeasureUtil.dpToPx(it.context, 0),
                MeasureUtil.dpToPx(it.context, 12),
                MeasureUtil.dpToPx(it.context, 0),
                MeasureUtil.dpToPx(it.context, 0)
            )
        }
        // Received images always hide the upload progress overlay.
        imageCaptionBinding().viewHolderMessageImageCaptionProgressbar.viewUploadProgress.visibility = View.GONE
        val caption = (item.message.data as AmityMessage.Data.IMAGE).caption
        // Styling applies only when a caption exists; an empty caption's layout was already hidden
        // by the base class.
        if (!caption.isNullOrEmpty()) {
            imageCaptionBinding().viewHolderMessageImageCaptionTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.black
                )
            )
            imageCaptionBinding().viewHolderMessageImageCaptionLayout.background = ContextCompat.getDrawable(
                context,
                R.drawable.shape_chatkit_bg_caption
            )
        }

        // clone copies the parent's current constraints, the connect calls below edit only that
        // copy, and nothing changes on screen until applyTo.
        ConstraintSet().apply {
            clone(imageCaptionBinding().viewHolderMessageImageWithCaptionParent)
            // In ConstraintSet, -1 is UNSET, so this removes the read-by time's END link before it
            // is re-anchored to the bubble's end.
            connect(
                R.id.readby_time,
                ConstraintSet.END,
                -1,
                ConstraintSet.START,
                0
            )
            connect(
                R.id.readby_time,
                ConstraintSet.START,
                R.id.view_holder_message_image_view_with_caption_view,
                ConstraintSet.END,
                0
            )
            // This sets the view directly, not through the ConstraintSet, so it takes effect even
            // before applyTo.
            imageCaptionBinding().readbyTime.root.gravity = Gravity.START
            // The bubble's END link is cleared and its START is pinned to the parent (id 0 is
            // PARENT_ID), which places it at the start edge.
            connect(
                R.id.view_holder_message_image_view_with_caption_view,
                ConstraintSet.END,
                -1,
                ConstraintSet.END,
                0
            )
            connect(
                R.id.view_holder_message_image_view_with_caption_view,
                ConstraintSet.START,
                0,
                ConstraintSet.START,
                0
            )
            // The reaction preview loses its END link and is start-aligned with the bubble, so it
            // sits under the bubble's start edge.
            connect(
                R.id.view_holder_message_image_with_caption_reaction_preview,
                ConstraintSet.END,
                -1,
                ConstraintSet.END,
                0
            )
            connect(
                R.id.view_holder_message_image_with_caption_reaction_preview,
                ConstraintSet.START,
                R.id.view_holder_message_image_view_with_caption_view,
                ConstraintSet.START,
                0
            )
            applyTo(imageCaptionBinding().viewHolderMessageImageWithCaptionParent)
        }
    }

    /**
     * Does nothing if the message has no image; otherwise it opens the pager with one URL, the
     * FULL size, plus the message itself.
     */
    override fun onClicked(item: AmityMessage) {
        (item.getData() as AmityMessage.Data.IMAGE).getImage()
            ?.let {
                val image = it
                context.startActivity(
                    ImagePagerOptionsIntent.builder(context).putUrls(
                        listOf(
                            image.getUrl(AmityImage.Size.FULL)
                        )
                    ).putMessage(item).build()
                )
            }
    }

    /**
     * Anchored on the caption layout and given replyCallback, so replying is possible from this
     * menu; always returns true once the popup is shown.
     */
    override fun captionMenuPopup(item: AmityMessage): Boolean {
        ImageCaptionMenuPopupType.ImageCaptionReceiver(
            context,
            item,
            viewBinding.imageCaption.viewHolderMessageImageCaptionLayout
        ).captionMenu(replyCallback).show()
        return true
    }

    /**
     * This broadcast variant anchors on the caption but gets no replyCallback.
     */
    override fun broadcastCaptionMenuPopup(item: AmityMessage): Boolean {
        ImageCaptionMenuPopupType.ImageCaptionReceiver(
            context,
            item,
            viewBinding.imageCaption.viewHolderMessageImageCaptionLayout
        ).broadcastCaptionMenu().show()
        return true
    }

    /**
     * Group and conversation chats share the same default menu, anchored on the image view rather
     * than the caption.
     */
    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        ImageCaptionMenuPopupType.ImageCaptionReceiver(
            context,
            item,
            viewBinding.imageCaption.viewHolderMessageImageCaptionImageView
        ).defaultMenu(replyCallback).show()
        return true
    }

    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        ImageCaptionMenuPopupType.ImageCaptionReceiver(
            context,
            item,
            viewBinding.imageCaption.viewHolderMessageImageCaptionImageView
        ).defaultMenu(replyCallback).show()
        return true
    }

    /**
     * The broadcast image menu is built without replyCallback, so it cannot start a reply through
     * this holder.
     */
    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        ImageCaptionMenuPopupType.ImageCaptionReceiver(
            context,
            item,
            viewBinding.imageCaption.viewHolderMessageImageCaptionImageView
        ).broadcastMenu().show()
        return true
    }
}
