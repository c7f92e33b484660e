/*
 * Shows an incoming audio message in the chat list. The base AudioMessageViewHolder is given the
 * avatar, name and audio subviews through the binding hooks. onBind then draws any quoted reply,
 * adds swipe drag edges, applies the received colour scheme to the audio bubble, and hands the
 * message to AudioMessageRenderer. Last, it rewrites constraints so the bubble sits at the start
 * of its row. Group, conversation and broadcast chats all open the same receiver popup, anchored
 * on the bubble.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.audio

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.ReplyMessageRenderer
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageAudioBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReceivedAudioBinding
import com.syvavia.feature.authorized.avatar.view.AvatarView

/**
 * parentMessageCallback is only passed on to ReplyMessageRenderer; the layout id given to the
 * superclass is the one that generateViewBinding binds against.
 */
class ReceivedAudioMessageViewHolder(
    context: Context,
    private val replyCallback: ((AmityMessage, SwipeLayout?) -> Unit),
    private val parentMessageCallback: ((String) -> Unit)
) :
    AudioMessageViewHolder<ViewHolderChatsdkMessageReceivedAudioBinding>(
        context,
        R.layout.view_holder_chatsdk_message_received_audio
    ) {
    /**
     * Binds to the already inflated itemView, so the generated binding class must match the
     * received audio layout passed to the superclass.
     */
    override fun generateViewBinding(): ViewHolderChatsdkMessageReceivedAudioBinding {
        return ViewHolderChatsdkMessageReceivedAudioBinding.bind(itemView)
    }

    /**
     * These hooks let the base class reach the sender avatar, display name and shared audio
     * sub-layout without knowing this layout's concrete binding type.
     */
    override fun avatarBinding(): AvatarView = viewBinding.viewHolderMessageReceivedAudioSenderAvatarImageView
    override fun displayNameBinding(): AppCompatTextView = viewBinding.viewHolderMessageReceivedAudioSenderDisplayNameTextView
    override fun audioBinding(): ViewHolderChatsdkMessageAudioBinding = viewBinding.audio

    override fun onBind(item: MessageItem.Item) {
        // The base bind runs first, so the colours and constraints set below are applied after it
        // and are the last values written to these views.
        super.onBind(item)
        // Fills whichever reply preview view matches the quoted message type.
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
        ).render()
        //Default implementation of swipe menu
        viewBinding.swipeLayout
            .addDrag(SwipeLayout.DragEdge.Right, null)
        viewBinding.swipeLayout
            .addDrag(SwipeLayout.DragEdge.Left, null)

        // Styling is reassigned on every bind rather than once, so a recycled holder always shows
        // the received bubble shape and tint.
        audioBinding()
            .viewHolderMessageAudio.background =
            ContextCompat.getDrawable(context, R.drawable.shape_chatkit_received_text_bg)
        audioBinding()
            .viewHolderMessageAudio.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.chatkit_text_message_bg_color_received)
            )
        // The play button, seek thumb and progress all share one grey, while the duration text
        // uses a different shade.
        audioBinding()
            .viewHolderMessageAudioPlayer.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.neutral_gray_1)
        )
        audioBinding()
            .viewHolderMessageAudioSeekBar.thumbTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.neutral_gray_1)
        )
        audioBinding()
            .viewHolderMessageAudioSeekBar.progressTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.neutral_gray_1)
        )

        audioBinding()
            .viewHolderMessageAudioDuration.setTextColor(
                ContextCompat.getColor(context, R.color.neutral_gray_3)
            )

        // Rendering comes after the styling, once the bubble already has its received look.
        AudioMessageRenderer(
            item.message,
            context,
            viewBinding.root,
            audioBinding()
        ).render()

        // Received messages: bubble sits at the parent's start, read-by/time label follows it
        val set = ConstraintSet()
        // Cloning copies the parent's current constraints, so only the anchors changed below
        // differ when the set is applied.
        set.clone(audioBinding().viewHolderMessageAudioParent)
        // Clearing the label's END and tying its START to the bubble's END places the read-by/time
        // label just to the right of the bubble.
        set.connect(R.id.readby_time, ConstraintSet.END, ConstraintSet.UNSET, ConstraintSet.START, 0)
        set.connect(R.id.readby_time, ConstraintSet.START, R.id.view_holder_message_audio, ConstraintSet.END, 0)
        audioBinding().readbyTime.root.gravity = Gravity.START
        // Dropping the bubble's END anchor matters: with both START and END tied to the parent,
        // the bubble would be centred rather than start-aligned.
        set.connect(
            R.id.view_holder_message_audio,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )
        set.connect(
            R.id.view_holder_message_audio,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            0
        )
        // The reaction preview loses its END anchor and is start-aligned with the bubble, so
        // reactions line up under the bubble's left edge.
        set.connect(
            R.id.view_holder_message_audio_reaction_preview,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )
        set.connect(
            R.id.view_holder_message_audio_reaction_preview,
            ConstraintSet.START,
            R.id.view_holder_message_audio,
            ConstraintSet.START,
            0
        )
        // None of the connect calls affect the views until the set is applied here.
        set.applyTo(audioBinding().viewHolderMessageAudioParent)
    }

    /**
     * Returning true marks the long-press as handled; the three chat types share identical
     * receiver menu code.
     */
    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        AudioMenuPopupType.AudioReceiver(
            context,
            item,
            viewBinding.audio.viewHolderMessageAudio
        ).defaultMenu().show()
        return true
    }

    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        AudioMenuPopupType.AudioReceiver(
            context,
            item,
            viewBinding.audio.viewHolderMessageAudio
        ).defaultMenu().show()
        return true
    }

    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        AudioMenuPopupType.AudioReceiver(
            context,
            item,
            viewBinding.audio.viewHolderMessageAudio
        ).defaultMenu().show()
        return true
    }
}
