/*
 * Shared binding for unsupported-message rows, sent or received, generic over the row's view
 * binding. Subclasses supply the nested text binding through textBinding(). onBind resets that
 * text layout on every bind: it hides the text for deleted messages, hides the link preview,
 * read-more and edited-time views, renders the read-by time, and replaces click handling with the
 * message's long-click popup.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.unsupported

import android.content.Context
import android.view.View

import androidx.viewbinding.ViewBinding

import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.MessageReadByTimeRenderer
import com.syvavia.chatsdk.message.adapter.viewholder.ItemViewHolder
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReactionPreviewBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageTextBinding

abstract class UnsupportedMessageViewHolder<VB : ViewBinding>(
        context: Context,
        resource: Int,
) : ItemViewHolder<MessageItem.Item, VB>(context, resource) {

    abstract fun textBinding(): ViewHolderChatsdkMessageTextBinding
    private fun reactionPreviewBinding(): ViewHolderChatsdkMessageReactionPreviewBinding {
        return textBinding().reactionPreview
    }

    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        // A deleted message has its text cleared and its view collapsed with GONE; otherwise the
        // view is made visible again, since an earlier bind of this holder may have hidden it.
        if (item.message.isDeleted()) {
            textBinding().viewHolderMessageTextTextView.text = null
            textBinding().viewHolderMessageTextTextView.visibility = View.GONE
        }
        else {
            textBinding().viewHolderMessageTextTextView.visibility = View.VISIBLE
        }
        textBinding().viewHolderMessageTextLinkPreviewView.visibility = View.GONE
        textBinding().viewHolderMessageTextReadMoreTextView.visibility = View.GONE
        textBinding().viewHolderMessageTextEditedTimeTextView.visibility = View.GONE
        MessageReadByTimeRenderer(item.message, context, textBinding().readbyTime).render()
        // Click listeners are cleared on both the bubble and the text view, so only the long-click
        // popup set next stays active.
        textBinding().viewHolderMessageTextView.setOnClickListener(null)
        textBinding().viewHolderMessageTextTextView.setOnClickListener(null)
        textBinding().viewHolderMessageTextView.setOnLongClickPopup(item.message)
        textBinding().viewHolderMessageTextTextView.setOnLongClickPopup(item.message)
    }

}
