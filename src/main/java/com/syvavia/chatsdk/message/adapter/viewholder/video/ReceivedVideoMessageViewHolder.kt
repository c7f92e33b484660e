/*
 * Renders a received video message in a chat list. It hands the received-video layout's avatar,
 * name and video views to the shared video view holder. On each bind it draws any replied-to
 * parent message, wires a left swipe to the reply callback, styles the thumbnail, and rebuilds
 * constraints so the thumbnail, read/time label and reaction preview line up on the start side. A
 * click opens a video viewer with deletion turned off, and the menu popups differ only for
 * broadcasts, whose menu is not given the reply callback.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.video

import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.ReplyMessageRenderer
import com.syvavia.eko.R
import com.syvavia.eko.Utils.MeasureUtil
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReceivedVideoBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageVideoBinding
import com.syvavia.feature.authorized.avatar.view.AvatarView

class ReceivedVideoMessageViewHolder(
    context: Context,
    private val replyCallback: (AmityMessage, SwipeLayout?) -> Unit,
    private val parentMessageCallback: (String) -> Unit

) : VideoMessageViewHolder<ViewHolderChatsdkMessageReceivedVideoBinding>(
    context,
    R.layout.view_holder_chatsdk_message_received_video
) {

    override fun generateViewBinding(): ViewHolderChatsdkMessageReceivedVideoBinding {
        return ViewHolderChatsdkMessageReceivedVideoBinding.bind(itemView)
    }

    override fun avatarBinding(): AvatarView {
        return viewBinding.viewHolderMessageReceivedImageSenderAvatarImageView
    }

    override fun displayNameBinding(): AppCompatTextView {
        return viewBinding.viewHolderMessageReceivedImageSenderDisplayNameTextView
    }

    override fun videoBinding(): ViewHolderChatsdkMessageVideoBinding {
        return viewBinding.video
    }

    /**
     * The base bind runs first, so everything below is applied on top of whatever it sets up for
     * this item.
     */
    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        // A new renderer is built on every bind from this item's message, so a recycled holder
        // never keeps the previous message's reply preview.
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
            // The swipe handler forwards both the message and the SwipeLayout it receives to
            // replyCallback.
            setupSwipeLeftLayout(viewBinding.swipeLayout) {
                replyCallback.invoke(item.message, it)
            }
        }
        videoBinding().viewHolderMessageVideoImageView.apply {
            background =
                ContextCompat.getDrawable(context, R.drawable.shape_chatkit_received_image_bg)
            // One corner is left square (0 dp) and the other three are rounded at 12 dp, converted
            // to pixels for the device density.
            setCornerRadius(
                MeasureUtil.dpToPx(context, 0),
                MeasureUtil.dpToPx(context, 12),
                MeasureUtil.dpToPx(context, 12),
                MeasureUtil.dpToPx(context, 12)
            )
        }
        videoBinding().viewHolderMessageVideoProgressbar.root.visibility =
            View.VISIBLE

        // Cloning copies the parent's current constraints, so only the anchors reconnected below
        // change. Because holders are recycled, the layout is rebuilt on every bind.
        val constraintSet = ConstraintSet()
        constraintSet.clone(videoBinding().viewHolderMessageVideoParent)
        // Connecting to UNSET clears the label's end anchor. The next call then pins its start to
        // the thumbnail's end, so the label follows the thumbnail instead of being held between
        // two anchors.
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

        videoBinding().readbyTime.root.gravity = Gravity.START

        // The thumbnail's end anchor is cleared and its start is pinned to the parent's start,
        // placing the video at the start edge.
        constraintSet.connect(
            R.id.view_holder_message_image_view,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )

        constraintSet.connect(
            R.id.view_holder_message_image_view,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            0
        )

        // The reaction preview likewise loses its end anchor and is aligned with the thumbnail's
        // start edge.
        constraintSet.connect(
            R.id.view_holder_message_image_reaction_preview,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )

        constraintSet.connect(
            R.id.view_holder_message_image_reaction_preview,
            ConstraintSet.START,
            R.id.view_holder_message_image_view,
            ConstraintSet.START,
            0
        )
        // None of the connect calls above affect the view until the set is applied here.
        constraintSet.applyTo(videoBinding().viewHolderMessageVideoParent)
    }

    override fun onClicked(item: AmityMessage) {
        val videoMessageUrl = (item.data as AmityMessage.Data.VIDEO).video
        // If the message has no video, the click does nothing. Otherwise the viewer receives the
        // URL and the message, with delete disabled.
        videoMessageUrl?.let {
            context.startActivity(
                VideoViewerIntent.builder(context).putUrl(it.url).putMessage(item).enableDelete(false).build()
            )
        }
    }

    /**
     * Group chats and conversations show the same receiver menu with reply support. Each of these
     * popup methods always returns true.
     */
    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        VideoMenuPopupType.VideoReceiver(
            context,
            item,
            videoBinding().viewHolderMessageVideoImageView
        ).defaultMenu(replyCallback)
            .show()
        return true
    }

    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        VideoMenuPopupType.VideoReceiver(
            context,
            item,
            videoBinding().viewHolderMessageVideoImageView
        ).defaultMenu(replyCallback)
            .show()
        return true
    }

    /**
     * Broadcasts use the receiver's broadcast menu, which is built without the reply callback.
     */
    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        VideoMenuPopupType.VideoReceiver(
            context,
            item,
            videoBinding().viewHolderMessageVideoImageView
        ).broadcastMenu()
            .show()
        return true
    }
}
