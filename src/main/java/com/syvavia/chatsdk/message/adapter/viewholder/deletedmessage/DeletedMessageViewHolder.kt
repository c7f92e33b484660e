/*
 * Shows a deleted chat message as one line of text in the message header layout.
 * generateViewBinding binds that layout to the item view. onBind then fills the text with a
 * localized string that includes the creator's display name.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.deletedmessage

import android.content.Context
import co.elvivik.publicchat.uikit.databinding.ViewHolderMessageHeaderBinding
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.MessageViewHolder
import com.syvavia.eko.R
import com.syvavia.thread_.model.User

class DeletedMessageViewHolder(context: Context) :
    MessageViewHolder<MessageItem.Item, ViewHolderMessageHeaderBinding>(
        context, R.layout.view_holder_message_header
    ) {
    override fun generateViewBinding(): ViewHolderMessageHeaderBinding {
        return ViewHolderMessageHeaderBinding.bind(itemView)
    }

    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        // The header's date text view is reused to show the deletion notice, so this row has no
        // separate date.
        viewBinding.viewHolderMessageHeaderDateTextView.text = context.getString(
            R.string.chatsdk_deleted_message,
            getDisplayName(item.message)
        )
    }

    private fun getDisplayName(message: AmityMessage): String =
        when (message.getCreatorId()) {
            // When the current user created the message, the localized "you" string is shown. For
            // any other creator, the full name is looked up by id.
            AmityCoreClient.getUserId() -> context.getString(R.string.you)
            else -> User.get(message.getCreatorId()).fullName
        }
}
