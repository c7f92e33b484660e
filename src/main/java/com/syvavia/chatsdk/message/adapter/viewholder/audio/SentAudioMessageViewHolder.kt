/*
 * Shows an outgoing audio message. It follows the same bind order as the received holder: quoted
 * reply, swipe edges, bubble styling, then AudioMessageRenderer. Here the bubble uses the sent
 * shape tinted with the theme colour, and the layout's own constraints are kept. Group and
 * conversation menus receive deleteCallback, while broadcast messages get a separate broadcast
 * menu without it.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.audio

import android.content.Context
import android.content.res.ColorStateList

import androidx.core.content.ContextCompat

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.ReplyMessageRenderer
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageAudioBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageSentAudioBinding
import com.syvavia.util.Colors

class SentAudioMessageViewHolder(
    context: Context,
    private val replyCallback: ((AmityMessage, SwipeLayout?) -> Unit),
    private val deleteCallback: (String) -> Unit,
    private val parentMessageCallback: ((String) -> Unit)
) :
    AudioMessageViewHolder<ViewHolderChatsdkMessageSentAudioBinding>(
        context,
        R.layout.view_holder_chatsdk_message_sent_audio
    ) {
    override fun generateViewBinding(): ViewHolderChatsdkMessageSentAudioBinding {
        return ViewHolderChatsdkMessageSentAudioBinding.bind(itemView)
    }

    /**
     * Only the audio sub-layout is exposed; avatar and display name hooks are not overridden here.
     */
    override fun audioBinding(): ViewHolderChatsdkMessageAudioBinding = viewBinding.audio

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
        ).render()
        //Default implementation of swipe menu
        viewBinding.swipeLayout
            .addDrag(SwipeLayout.DragEdge.Right, null)
        viewBinding.swipeLayout
            .addDrag(SwipeLayout.DragEdge.Left, null)

        audioBinding()
            .viewHolderMessageAudio.background =
            ContextCompat.getDrawable(context, R.drawable.shape_chatkit_sent_text_bg)
        // Colors.theme() is read at each bind, so the tint follows whatever theme colour is
        // current at that moment.
        audioBinding()
            .viewHolderMessageAudio.backgroundTintList = ColorStateList.valueOf(Colors.theme())

        // Rendering runs after the bubble shape and tint are set.
        AudioMessageRenderer(item.message, context, viewBinding.root, audioBinding()).render()
    }

    /**
     * deleteCallback, which takes a String, is handed to the sender menu.
     */
    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        AudioMenuPopupType.AudioSender(context, item, viewBinding.audio.viewHolderMessageAudio)
            .defaultMenu(deleteCallback).show()
        return true
    }

    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        AudioMenuPopupType.AudioSender(context, item, viewBinding.audio.viewHolderMessageAudio)
            .defaultMenu(deleteCallback).show()
        return true
    }

    /**
     * Broadcast messages use broadcastMenu, which receives no delete callback.
     */
    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        AudioMenuPopupType.AudioSender(context, item, viewBinding.audio.viewHolderMessageAudio)
            .broadcastMenu().show()
        return true
    }
}
