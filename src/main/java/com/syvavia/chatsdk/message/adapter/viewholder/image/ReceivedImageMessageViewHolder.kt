/*
 * Binds a received image message, building on the shared image rendering from its superclass.
 * After the base bind it renders the reply preview and sets up swipe-to-reply. It styles the image
 * with the received background and rounded corners and hides the upload progress view. It then
 * rewires the layout constraints so the image and reactions hug the start edge and the read-by
 * time follows the image. Taps open a full-size image pager. Long presses show the default menu
 * with reply for group and conversation chats, and a broadcast menu for broadcasts.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.image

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
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReceivedImageBinding
import com.syvavia.feature.authorized.avatar.view.AvatarView

class ReceivedImageMessageViewHolder(
  context: Context,
  private val replyCallback: (AmityMessage, SwipeLayout?) -> Unit,
  private val parentMessageCallback: (String) -> Unit
) : ImageMessageViewHolder<ViewHolderChatsdkMessageReceivedImageBinding>(
  context, R.layout.view_holder_chatsdk_message_received_image
) {

  override fun generateViewBinding() = ViewHolderChatsdkMessageReceivedImageBinding.bind(itemView)

  override fun avatarBinding(): AvatarView {
    return viewBinding.viewHolderMessageReceivedImageSenderAvatarImageView
  }

  override fun displayNameBinding(): AppCompatTextView {
    return viewBinding.viewHolderMessageReceivedImageSenderDisplayNameTextView
  }

  override fun imageBinding() = viewBinding.image

  override fun onBind(item: MessageItem.Item) {
    // Runs first so the base visibility, image loading and listeners are in place before this
    // class overrides styling and layout.
    super.onBind(item)

    ReplyMessageRenderer(
      item.message, context, viewBinding.root, viewBinding.replyText, viewBinding.replyImage,
      viewBinding.replyFile, viewBinding.replyAudio, viewBinding.replySticker, viewBinding.replyVideo
    ) {
      // Receives the string the reply renderer hands over when the quoted parent message is acted
      // on.
      parentMessageCallback(it)
    }.apply {
      render()
      setupSwipeLeftLayout(viewBinding.swipeLayout) { replyCallback(item.message, it) }
    }

    imageBinding().viewHolderMessageImageImageView.apply {
      background =
        ContextCompat.getDrawable(context, R.drawable.shape_chatkit_received_image_bg)
      // First argument 0 and the other three 12, each passed through MeasureUtil.dpToPx, so one
      // corner stays square and three are rounded.
      setCornerRadius(
        MeasureUtil.dpToPx(context, 0),
        MeasureUtil.dpToPx(context, 12),
        MeasureUtil.dpToPx(context, 12),
        MeasureUtil.dpToPx(context, 12)
      )
    }
    imageBinding().viewHolderMessageImageProgressbar.viewUploadProgress.visibility = View.GONE

    // Received messages: read-by time after the image, image and reactions aligned to the start
    val constraintSet = ConstraintSet()
    // Cloning copies the parent's current constraints, so only the connections changed below
    // differ, and the work is repeated on each bind because views are recycled.
    constraintSet.clone(imageBinding().viewHolderMessageImageParent)
    // Passing UNSET as the target detaches the read-by time's END edge, leaving it free to sit
    // right after the image.
    constraintSet.connect(
      R.id.readby_time,
      ConstraintSet.END,
      ConstraintSet.UNSET,
      ConstraintSet.START,
      0
    )
    constraintSet.connect(
      R.id.readby_time,
      ConstraintSet.START,
      R.id.view_holder_message_image_view,
      ConstraintSet.END,
      0
    )
    // Left-aligns the read-by text to match the start-anchored layout.
    imageBinding().readbyTime.root.setGravity(Gravity.START)

    constraintSet.connect(
      R.id.view_holder_message_image_view,
      ConstraintSet.START,
      ConstraintSet.PARENT_ID,
      ConstraintSet.START,
      0
    )
    // Freeing the END anchor stops the image being centred or stretched between both parent edges,
    // so it stays at the start.
    constraintSet.connect(
      R.id.view_holder_message_image_view,
      ConstraintSet.END,
      ConstraintSet.UNSET,
      ConstraintSet.END,
      0
    )

    constraintSet.connect(
      R.id.view_holder_message_image_reaction_preview,
      ConstraintSet.END,
      ConstraintSet.UNSET,
      ConstraintSet.END,
      0
    )
    // Aligns the reaction preview's start with the image's start so reactions line up under the
    // picture.
    constraintSet.connect(
      R.id.view_holder_message_image_reaction_preview,
      ConstraintSet.START,
      R.id.view_holder_message_image_view,
      ConstraintSet.START,
      0
    )

    // Nothing set on the ConstraintSet takes effect until it is applied back to the same parent.
    constraintSet.applyTo(imageBinding().viewHolderMessageImageParent)
  }

  /**
   * Only reachable for synced messages because the base class clears the listener otherwise. A
   * null image opens nothing.
   */
  override fun onClicked(item: AmityMessage) {
    val image = (item.data as AmityMessage.Data.IMAGE).image
    image?.let {
      context.startActivity(
        ImagePagerOptionsIntent.builder(context)
          .putUrls(listOf(it.getUrl(AmityImage.Size.FULL)))
          .putMessage(item)
          .build()
      )
    }
  }

  /**
   * Returns true in every case after showing the popup.
   */
  override fun groupChatMenuPopup(item: AmityMessage): Boolean {
    ImageMenuPopupType.ImageReceiver(
      view = imageBinding().viewHolderMessageImageImageView,
      context = context, item = item
    ).defaultMenu(
      replyCallback = { amityMessage, swipeLayout ->
        this@ReceivedImageMessageViewHolder.replyCallback(amityMessage, swipeLayout)
      }
    ).show()
    return true
  }

  override fun conversationMenuPopup(item: AmityMessage): Boolean {
    ImageMenuPopupType.ImageReceiver(
      view = imageBinding().viewHolderMessageImageImageView,
      context = context, item = item
    ).defaultMenu(
      replyCallback = { amityMessage, swipeLayout ->
        this@ReceivedImageMessageViewHolder.replyCallback(amityMessage, swipeLayout)
      }
    ).show()
    return true
  }

  /**
   * Uses the broadcast menu, which receives no reply callback, unlike the group and conversation
   * popups.
   */
  override fun broadcastMenuPopup(item: AmityMessage): Boolean {
    ImageMenuPopupType.ImageReceiver(
      view = imageBinding().viewHolderMessageImageImageView,
      context = context, item = item
    ).broadcastMenu().show()
    return true
  }
}
