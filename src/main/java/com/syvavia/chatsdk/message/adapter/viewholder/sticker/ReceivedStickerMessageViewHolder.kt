/*
 * Draws a sticker message sent by someone else, with the sender's avatar and name and a quoted
 * reply preview. The base sticker holder receives the avatar, name and sticker bindings from the
 * overrides here. Each bind renders the reply, arms a left swipe that starts a reply, and then
 * rewrites the sticker layout's constraints so the content sits at the start edge. The three menu
 * hooks each show a receiver popup anchored on the sticker image.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.sticker

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.ReplyMessageRenderer
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReceivedStickerBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageStickerBinding
import com.syvavia.feature.authorized.avatar.view.AvatarView

/**
 * `replyCallback` receives the message and the swiped layout. `parentMessageCallback` receives a
 * parent message id and is only passed on to the reply renderer.
 */
class ReceivedStickerMessageViewHolder(
    context: Context,
    private val replyCallback: (message: AmityMessage, view: SwipeLayout?) -> Unit,
    private val parentMessageCallback: ((parentId: String) -> Unit)
) : StickerMessageViewHolder<ViewHolderChatsdkMessageReceivedStickerBinding>(
    context,
    R.layout.view_holder_chatsdk_message_received_sticker
) {

    override fun generateViewBinding(): ViewHolderChatsdkMessageReceivedStickerBinding {
        return ViewHolderChatsdkMessageReceivedStickerBinding.bind(itemView)
    }

    override fun avatarBinding(): AvatarView {
        return viewBinding.viewHolderMessageReceivedStickerSenderAvatarImageView
    }

    override fun displayNameBinding(): AppCompatTextView {
        return viewBinding.viewHolderMessageReceivedStickerSenderDisplayNameTextView
    }

    override fun stickerBinding(): ViewHolderChatsdkMessageStickerBinding {
        return viewBinding.sticker
    }

    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        val messageItem = item.message

        // A new renderer is built on every bind so the reply preview always matches the message
        // now bound. The parent callback is the last positional argument.
        val replyMessageRenderer = ReplyMessageRenderer(
            message = messageItem,
            context = context,
            root = viewBinding.root,
            replyTextBinding = viewBinding.replyText,
            replyImageBinding = viewBinding.replyImage,
            replyFileBinding = viewBinding.replyFile,
            replyAudioBinding = viewBinding.replyAudio,
            replyStickerBinding = viewBinding.replySticker,
            replyVideoBinding = viewBinding.replyVideo,
            parentMessageCallback
        )
        replyMessageRenderer.render()
        // The swipe hands back its `SwipeLayout`, which is passed on with the bound message.
        // Reading `item.message` inside the lambda uses this bind's item.
        replyMessageRenderer.setupSwipeLeftLayout(viewBinding.swipeLayout) {
            replyCallback.invoke(item.message, it)
        }

        // Received stickers sit at the start, with the read time after the sticker
        val constraintSet = ConstraintSet()

        // Cloning takes the parent's current constraints, so only the anchors changed below
        // differ. The same set is applied on every bind, so a recycled holder ends up with the
        // same start-aligned layout.
        constraintSet.clone(stickerBinding().viewHolderMessageStickerParent)
        // Targeting `UNSET` clears the read time's end anchor so it no longer pulls the text
        // toward the end edge.
        constraintSet.connect(
            R.id.readby_time,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.START,
            0
        )
        // The read time then follows the sticker view: its start edge is tied to the sticker's end
        // edge.
        constraintSet.connect(
            R.id.readby_time,
            ConstraintSet.START,
            R.id.view_holder_message_sticker_view,
            ConstraintSet.END,
            0
        )
        // Aligns the read-time text to the start edge, matching its new position.
        stickerBinding().readbyTime.root.gravity = Gravity.START

        // Drops the sticker view's end anchor, then pins its start edge to the parent's start
        // edge.
        constraintSet.connect(
            R.id.view_holder_message_sticker_view,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )
        constraintSet.connect(
            R.id.view_holder_message_sticker_view,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            0
        )
        // The reaction preview loses its end anchor and is aligned to the start of
        // `view_holder_message_image_view`.
        constraintSet.connect(
            R.id.view_holder_message_sticker_reaction_preview,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )
        constraintSet.connect(
            R.id.view_holder_message_sticker_reaction_preview,
            ConstraintSet.START,
            R.id.view_holder_message_image_view,
            ConstraintSet.START,
            0
        )
        // None of the connections take effect until they are applied here.
        constraintSet.applyTo(stickerBinding().viewHolderMessageStickerParent)
    }

    /**
     * Group and conversation chats show the same default receiver menu, which only gets the reply
     * callback. Each hook returns true after showing the popup.
     */
    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        StickerMenuPopupType.StickerReceiver(
            context = context,
            item,
            stickerBinding().viewHolderMessageStickerImageView
        ).defaultMenu(replyCallback).show()
        return true
    }

    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        StickerMenuPopupType.StickerReceiver(
            context = context,
            item,
            stickerBinding().viewHolderMessageStickerImageView
        ).defaultMenu(replyCallback).show()
        return true
    }

    /**
     * Broadcast chats get the broadcast menu, which is given no callbacks.
     */
    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        StickerMenuPopupType.StickerReceiver(
            context = context,
            item,
            stickerBinding().viewHolderMessageStickerImageView
        ).broadcastMenu().show()
        return true
    }
}
