/*
 * Shows a received message the chat cannot render as an italic placeholder in a gray bubble. The
 * binding overrides hand the avatar, sender name and nested text binding to the shared unsupported
 * base. onBind lets the base reset the text views first, then restyles the text and reconnects
 * constraints so the bubble, read-by time and reactions sit at the start side.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.unsupported

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReceivedTextBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageTextBinding
import com.syvavia.feature.authorized.avatar.view.AvatarView

class ReceivedUnsupportedMessageViewHolder(
        context: Context,
) : UnsupportedMessageViewHolder<ViewHolderChatsdkMessageReceivedTextBinding>(context, R.layout.view_holder_chatsdk_message_received_text) {

    override fun generateViewBinding(): ViewHolderChatsdkMessageReceivedTextBinding {
        return ViewHolderChatsdkMessageReceivedTextBinding.bind(itemView)
    }

    override fun avatarBinding(): AvatarView {
        return viewBinding.viewHolderMessageReceivedTextSenderAvatarImageView
    }

    override fun displayNameBinding(): AppCompatTextView {
        return viewBinding.viewHolderMessageReceivedTextSenderDisplayNameTextView
    }

    override fun textBinding(): ViewHolderChatsdkMessageTextBinding {
        return viewBinding.text
    }

    /**
     * Order matters: the base onBind runs first, so the placeholder text and style below overwrite
     * what it left, while a deleted message's text view, hidden by the base, is never shown again
     * here.
     */
    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        // Both drag edges of the swipe layout are registered with a null view on every bind.
        viewBinding.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, null)
        viewBinding.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, null)

        //set unsupported text style
        textBinding().viewHolderMessageTextTextView.setTypeface(null, Typeface.ITALIC)
        textBinding().viewHolderMessageTextTextView.text = context.getString(R.string.chatkit_unsupported_message)
        textBinding().viewHolderMessageTextTextView.setTextColor(ContextCompat.getColor(context, R.color.neutral_gray_4))
        textBinding().viewHolderMessageTextView.background = ContextCompat.getDrawable(context, R.drawable.shape_chatkit_received_text_bg)

        // align the bubble, read-by time and reactions to the start side
        val constraintSet = ConstraintSet()
        // Cloning copies the parent's current constraints, so only the connections changed below
        // differ when applyTo writes the set back at the end.
        constraintSet.clone(textBinding().viewHolderMessageTextParent)
        constraintSet.connect(R.id.readby_time, ConstraintSet.END, -1, ConstraintSet.START, 0)
        // The read-by time is placed right after the bubble's end edge, so it sits beside the
        // bubble.
        constraintSet.connect(R.id.readby_time, ConstraintSet.START, R.id.view_holder_message_text_view, ConstraintSet.END, 0)
        textBinding().readbyTime.root.gravity = Gravity.START
        constraintSet.connect(R.id.view_holder_message_text_view, ConstraintSet.END, -1, ConstraintSet.END, 0)
        // Id 0 is ConstraintSet.PARENT_ID, so the bubble's start is pinned to the parent's start.
        constraintSet.connect(R.id.view_holder_message_text_view, ConstraintSet.START, 0, ConstraintSet.START, 0)
        constraintSet.connect(R.id.view_holder_message_view, ConstraintSet.END, -1, ConstraintSet.END, 0)
        constraintSet.connect(R.id.view_holder_message_view, ConstraintSet.START, 0, ConstraintSet.START, 0)
        constraintSet.connect(R.id.view_holder_message_text_reaction_preview, ConstraintSet.END, -1, ConstraintSet.END, 0)
        // The reaction preview shares the message view's start edge, so both line up on the same
        // side.
        constraintSet.connect(R.id.view_holder_message_text_reaction_preview, ConstraintSet.START, R.id.view_holder_message_view, ConstraintSet.START, 0)
        constraintSet.applyTo(textBinding().viewHolderMessageTextParent)
    }
}
