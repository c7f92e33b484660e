/*
 * Shows a sent message the chat cannot render as an italic white placeholder in a sent bubble
 * tinted with the theme color. It builds on the shared unsupported base. Its two menu overrides
 * open the same popup anchored on the message text, whose only action is delete, and they pass
 * along the callback given at construction.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.unsupported

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface

import androidx.core.content.ContextCompat

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageSentTextBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageTextBinding
import com.syvavia.util.Colors

class SentUnsupportedMessageViewHolder(
        context: Context,
        private val deleteCallback: (String) -> Unit,
) : UnsupportedMessageViewHolder<ViewHolderChatsdkMessageSentTextBinding>(context, R.layout.view_holder_chatsdk_message_sent_text) {

    override fun generateViewBinding(): ViewHolderChatsdkMessageSentTextBinding {
        return ViewHolderChatsdkMessageSentTextBinding.bind(itemView)
    }

    override fun textBinding(): ViewHolderChatsdkMessageTextBinding {
        return viewBinding.text
    }

    /**
     * Runs after the base bind, so the placeholder text overwrites what the base set, while a
     * deleted message's text view stays hidden.
     */
    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        viewBinding.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, null)
        viewBinding.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, null)
        textBinding().viewHolderMessageTextTextView.setTypeface(null, Typeface.ITALIC)
        textBinding().viewHolderMessageTextTextView.text = context.getString(R.string.chatkit_unsupported_message)
        textBinding().viewHolderMessageTextTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        textBinding().viewHolderMessageTextView.background = ContextCompat.getDrawable(context, R.drawable.shape_chatkit_sent_text_bg)
        // The sent bubble drawable is tinted with the color from Colors.theme(), applied again on
        // each bind.
        textBinding().viewHolderMessageTextView.backgroundTintList = ColorStateList.valueOf(Colors.theme())
    }

    /**
     * Group chats and conversations get the same delete-only menu, shown at once, and both
     * overrides then return true.
     */
    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        UnsupportedMenuPopupType.UnsupportedSender(context, item, viewBinding.text.viewHolderMessageTextTextView)
                .defaultMenu(deleteCallback)
                .show()
        return true
    }

    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        UnsupportedMenuPopupType.UnsupportedSender(context, item, viewBinding.text.viewHolderMessageTextTextView)
                .defaultMenu(deleteCallback)
                .show()
        return true
    }
}
