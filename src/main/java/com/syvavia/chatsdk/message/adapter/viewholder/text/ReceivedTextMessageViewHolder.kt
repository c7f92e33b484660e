/*
 * Binds an incoming text message. After the parent's binding runs, it draws any quoted parent
 * message and enables a swipe-left gesture that reports a reply. It then paints black text on the
 * received-bubble drawable and rebuilds the bubble's constraints so the bubble hugs the start edge
 * with the read-by time after it. The edited label and link preview are then set in received-side
 * colours. Long-press menus for group, conversation and broadcast chats all open a receiver popup
 * anchored on the bubble, and only the non-broadcast menus are given the reply callback.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.text

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.ReplyMessageRenderer
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReceivedTextBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageTextBinding
import com.syvavia.feature.authorized.avatar.view.AvatarView

class ReceivedTextMessageViewHolder(
    context: Context,
    private val replyCallback: ((AmityMessage, SwipeLayout?) -> Unit),
    private val parentMessageCallback: ((messageId: String) -> Unit),
    override val navigateCallback: (String) -> Unit,
) : TextMessageViewHolder<ViewHolderChatsdkMessageReceivedTextBinding>(
    context,
    R.layout.view_holder_chatsdk_message_received_text,
    navigateCallback
) {
    /**
     * Binds the received-text layout onto the holder's existing item view rather than inflating a
     * new one.
     */
    override fun generateViewBinding(): ViewHolderChatsdkMessageReceivedTextBinding {
        return ViewHolderChatsdkMessageReceivedTextBinding.bind(itemView)
    }

    /**
     * Received bubbles show a sender avatar and display name, and these accessors expose the
     * received layout's views for them.
     */
    override fun avatarBinding(): AvatarView {
        return viewBinding.viewHolderMessageReceivedTextSenderAvatarImageView
    }

    override fun displayNameBinding(): AppCompatTextView {
        return viewBinding.viewHolderMessageReceivedTextSenderDisplayNameTextView
    }

    override fun textBinding(): ViewHolderChatsdkMessageTextBinding {
        return viewBinding.text
    }

    override fun onBind(item: MessageItem.Item) {
        // super.onBind runs first, so anything set below on the same views takes precedence over
        // what was set there.
        super.onBind(item)
        // A fresh ReplyMessageRenderer is built on every bind, with the six reply views (one per
        // quoted content kind) and parentMessageCallback, which takes a message id.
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
            // Swiping left on a received message calls replyCallback with this message and the
            // swipe layout the renderer passes in; sent messages use the mirrored right swipe.
            setupSwipeLeftLayout(viewBinding.swipeLayout) { view ->
                replyCallback(item.message, view)
            }
        }

        // Colours are reset on each bind, so a rebound view does not keep another message's
        // styling.
        textBinding().apply {
            viewHolderMessageTextTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.black
                )
            )
            viewHolderMessageTextView.background = ContextCompat.getDrawable(
                context,
                R.drawable.shape_chatkit_received_text_bg
            )
        }

        // Received messages align to the start; read-by time sits after the bubble
        val set = ConstraintSet().apply {
            // Cloning copies the parent's current constraints, so only the connections changed
            // below differ when the set is applied at the end.
            clone(textBinding().viewHolderMessageTextParent)

            // -1 equals ConstraintSet.UNSET, so this clears the read-by time's end anchor, leaving
            // it held only by its start against the bubble's end.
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
                R.id.view_holder_message_text_view,
                ConstraintSet.END,
                0
            )
            // Gravity is set directly on the view inside the apply block and is not part of the
            // constraint set.
            textBinding().readbyTime.root.gravity = Gravity.START

            // The bubble and its outer message view each lose their end anchor and gain a
            // start-to-parent anchor, which pins both to the start edge.
            connect(
                R.id.view_holder_message_text_view,
                ConstraintSet.END,
                -1,
                ConstraintSet.END,
                0
            )

            connect(
                R.id.view_holder_message_text_view,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )

            connect(
                R.id.view_holder_message_view,
                ConstraintSet.END,
                -1,
                ConstraintSet.END,
                0
            )

            connect(
                R.id.view_holder_message_view,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )

            // The reaction preview likewise drops its end anchor and starts where the message view
            // starts, so it aligns with the bubble's start edge.
            connect(
                R.id.view_holder_message_text_reaction_preview,
                ConstraintSet.END,
                -1,
                ConstraintSet.END,
                0
            )
            connect(
                R.id.view_holder_message_text_reaction_preview,
                ConstraintSet.START,
                R.id.view_holder_message_view,
                ConstraintSet.START,
                0
            )
        }
        // None of the connections above take effect until the set is applied to the same parent it
        // was cloned from.
        set.applyTo(textBinding().viewHolderMessageTextParent)
        setEditedMessageView(item.message)
        // Received bubbles pass the neutral grey colour to setupPreviewLink, whereas the sent side
        // passes white.
        setupPreviewLink(item, R.color.neutral_gray_1)
        textBinding().apply {
            // Link and read-more colours are set after setupPreviewLink, so they are the last
            // values this method applies to those two views.
            viewHolderMessageTextTextView.setLinkTextColor(ContextCompat.getColor(context, R.color.link_chat))
            viewHolderMessageTextReadMoreTextView.setTextColor(ContextCompat.getColor(context, R.color.link_chat))
        }
    }

    /**
     * Shows the edited label in grey with the received-side edited icon at its start, padded by
     * default_view_size_2; unedited messages hide it.
     */
    private fun setEditedMessageView(message: AmityMessage) {
        if (message.isEdited) {
            viewBinding.text.viewHolderMessageTextEditedTimeTextView.apply {
                text = context.getString(R.string.chatsdk_edited_message)
                setTextColor(ContextCompat.getColor(context, R.color.neutral_gray_5))
                setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_chatsdk_edited_message_received,
                    0,
                    0,
                    0
                )
                compoundDrawablePadding =
                    context.resources.getDimensionPixelSize(R.dimen.default_view_size_2)
                isVisible = true
            }
        } else {
            // Hiding here matters when the same holder is rebound for an unedited message, because
            // the visible state would otherwise carry over.
            viewBinding.text.viewHolderMessageTextEditedTimeTextView.isVisible = false
        }
    }

    /**
     * Group and conversation chats open the same receiver default menu, which is passed only
     * replyCallback and no delete callback.
     */
    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        TextMenuPopupType
            .TextReceiver(
                context,
                item,
                viewBinding.text.viewHolderMessageTextView)
            .defaultMenu(replyCallback)
            .show()

        return true
    }

    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        TextMenuPopupType
            .TextReceiver(
                context,
                item,
                viewBinding.text.viewHolderMessageTextView)
            .defaultMenu(replyCallback)
            .show()

        return true
    }

    /**
     * Broadcast chats use the broadcast menu, and no callbacks are passed to it.
     */
    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        TextMenuPopupType
            .TextReceiver(
                context,
                item,
                viewBinding.text.viewHolderMessageTextView)
            .broadcastMenu()
            .show()

        return true
    }
}
