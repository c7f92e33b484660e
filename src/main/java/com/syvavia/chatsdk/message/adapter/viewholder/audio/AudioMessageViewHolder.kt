/*
 * Shared binding for audio message rows. Subclasses supply the audio layout through
 * audioBinding(), and onBind applies common behaviour to it after the parent ItemViewHolder's own
 * binding. It hides the bubble for deleted messages and accepts taps only for synced messages. It
 * renders the read-by and time line and the reaction preview, and it attaches the message's
 * long-click popup to the bubble and its player controls.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.audio

import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.MessageReactionRenderer
import com.syvavia.chatsdk.message.adapter.MessageReadByTimeRenderer
import com.syvavia.chatsdk.message.adapter.viewholder.ItemViewHolder
import com.syvavia.chatsdk.message.dialog.ReactionBottomSheet
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageAudioBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReactionPreviewBinding

/**
 * Every view touched in onBind is reached through audioBinding(), so each subclass's layout must
 * contain the audio binding.
 */
abstract class AudioMessageViewHolder<VB : ViewBinding>(context: Context, resId: Int) :
    ItemViewHolder<MessageItem.Item, VB>(context, resId) {

    abstract fun audioBinding(): ViewHolderChatsdkMessageAudioBinding
    private fun reactionPreviewBinding(): ViewHolderChatsdkMessageReactionPreviewBinding =
        audioBinding().reactionPreview


    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        val root = audioBinding().viewHolderMessageAudio
        // Deleted messages hide the whole audio bubble; the listeners below are still set on it.
        root.visibility = if (!item.message.isDeleted) View.VISIBLE else View.GONE

        // Only synced messages respond to taps. Any other state clears the listener, so a recycled
        // row does not keep the previous item's handler.
        if (AmityMessage.State.SYNCED == item.message.state) {
            audioBinding().viewHolderMessageAudio.setOnClickListener { onClicked(item.message) }
        } else {
            audioBinding().viewHolderMessageAudio.setOnClickListener(null)
        }

        MessageReadByTimeRenderer(item.message, context, audioBinding().readbyTime).render()

        // The same long-click popup is attached to the bubble, the player button and the seek bar,
        // so a long press on any of the three reaches it.
        root.setOnLongClickPopup(item.message)
        audioBinding().viewHolderMessageAudioPlayer.setOnLongClickPopup(item.message)
        audioBinding().viewHolderMessageAudioSeekBar.setOnLongClickPopup(item.message)


        // Tapping the reaction preview opens the reaction sheet; the cast requires the row's
        // context to be an AppCompatActivity.
        MessageReactionRenderer(item.message).previewRender(
            audioBinding().viewHolderMessageAudioReactionPreview, reactionPreviewBinding()
        ) {
            ReactionBottomSheet(item.message)
                .show((context as AppCompatActivity).supportFragmentManager, "REACTION")
        }

    }

}
