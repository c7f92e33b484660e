/*
 * Shows a file message in the received layout, using the shared file card from the base class and
 * adding a reply preview and swipe-to-reply. The base onBind runs first. This class then overrides
 * the text colors, background, progress visibility and constraints, so its settings win over
 * anything the base bind set. Long presses open a receiver menu: the group and conversation menus
 * use the default menu with reply, while broadcast uses its own menu.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.file

import android.content.Context
import android.content.res.ColorStateList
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
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageFileBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReceivedFileBinding
import com.syvavia.feature.authorized.avatar.view.AvatarView

/**
 * replyCallback is shared by swipe-to-reply and the default popup menus; parentMessageCallback
 * goes only to the reply preview renderer.
 */
class ReceivedFileMessageViewHolder(
    context: Context,
    private val replyCallback: ((AmityMessage, SwipeLayout?) -> Unit),
    private val parentMessageCallback: ((String) -> Unit)
) : FileMessageViewHolder<ViewHolderChatsdkMessageReceivedFileBinding>(
    context,
    R.layout.view_holder_chatsdk_message_received_file
) {

    override fun generateViewBinding(): ViewHolderChatsdkMessageReceivedFileBinding {
        return ViewHolderChatsdkMessageReceivedFileBinding.bind(itemView)
    }

    override fun avatarBinding(): AvatarView =
        viewBinding.viewHolderMessageReceivedFileSenderAvatarImageView


    override fun displayNameBinding(): AppCompatTextView =
        viewBinding.viewHolderMessageReceivedFileSenderDisplayNameTextView

    override fun fileBinding(): ViewHolderChatsdkMessageFileBinding = viewBinding.file
    /**
     * Calls super first, so the card content is filled before this subclass restyles and
     * repositions it.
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
            // Swiping the row hands the message and the swipe layout to replyCallback.
            setupSwipeLeftLayout(viewBinding.swipeLayout) {
                replyCallback(item.message, it)
            }
        }

        // Colors, background and tint are set on every bind, so a reused holder always shows the
        // received styling whatever an earlier bind set.
        fileBinding().viewHolderMessageFileDescriptionTitle.setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.black
            )
        )

        fileBinding().viewHolderMessageFileDescriptionFileName.setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.black
            )
        )

        fileBinding().viewHolderMessageFileDescriptionFileSize.setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.black
            )
        )

        fileBinding().viewHolderMessageFile.background =
            ContextCompat.getDrawable(context, R.drawable.shape_chatkit_received_text_bg)
        fileBinding().viewHolderMessageFile.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.chatkit_text_message_bg_color_received
                )
            )
        // The upload progress view is hidden for every received message, whatever its state.
        fileBinding().viewHolderMessageFileProgressbar.viewUploadProgress.visibility =
            View.GONE

        // Constraints are cloned from the current card layout and edited in memory; none of the
        // edits take effect until applyTo runs at the end.
        val constraintSet = ConstraintSet()
        constraintSet.clone(fileBinding().viewHolderMessageFileParent)
        // An end ID of -1 matches ConstraintSet.UNSET, so this clears the read-by time's end
        // anchor; the next call pins its start to the card's end, which places the time right of
        // the card.
        constraintSet.connect(R.id.readby_time, ConstraintSet.END, -1, ConstraintSet.START, 0)
        constraintSet.connect(
            R.id.readby_time,
            ConstraintSet.START,
            R.id.view_holder_message_file_view,
            ConstraintSet.END,
            0
        )
        // Start gravity aligns the time text inside its own view to match the start-anchored
        // layout.
        fileBinding().readbyTime.root.gravity = Gravity.START

        constraintSet.connect(
            R.id.view_holder_message_file_view,
            ConstraintSet.END,
            -1,
            ConstraintSet.END,
            0
        )
        // Target ID 0 matches ConstraintSet.PARENT_ID, so once its end anchor is cleared above,
        // the file card hugs the parent's start edge.
        constraintSet.connect(
            R.id.view_holder_message_file_view,
            ConstraintSet.START,
            0,
            ConstraintSet.START,
            0
        )
        constraintSet.connect(
            R.id.view_holder_message_file_reaction_preview,
            ConstraintSet.END,
            -1,
            ConstraintSet.END,
            0
        )
        // The reaction preview loses its end anchor and lines up its start with the card's start,
        // so reactions share the card's left edge.
        constraintSet.connect(
            R.id.view_holder_message_file_reaction_preview,
            ConstraintSet.START,
            R.id.view_holder_message_file_view,
            ConstraintSet.START,
            0
        )
        constraintSet.applyTo(fileBinding().viewHolderMessageFileParent)
    }

    /**
     * Returns true to mark the long press as handled; the group and conversation menus are
     * identical, and both pass replyCallback into the default menu.
     */
    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        FileMenuPopupType.FileReceiver(
            context,
            item,
            viewBinding.file.viewHolderMessageFile
        ).defaultMenu(replyCallback).show()
        return true
    }

    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        FileMenuPopupType.FileReceiver(
            context,
            item,
            viewBinding.file.viewHolderMessageFile
        ).defaultMenu(replyCallback).show()
        return true
    }

    /**
     * Broadcast messages get broadcastMenu, which is given no reply callback.
     */
    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        FileMenuPopupType.FileReceiver(
            context,
            item,
            viewBinding.file.viewHolderMessageFile
        ).broadcastMenu().show()
        return true
    }
}
