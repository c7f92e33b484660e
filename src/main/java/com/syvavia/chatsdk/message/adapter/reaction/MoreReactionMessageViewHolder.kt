/*
 * Holds the "more reactions" row. Its layout is inflated with no parent and wrapped by the
 * generated binding, and this class adds no per-item binding of its own.
 */
package com.syvavia.chatsdk.message.adapter.reaction

import android.content.Context
import android.view.View
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.syvavia.common.core.base.adapter.AmityViewHolder
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageMoreReactionItemBinding

class MoreReactionMessageViewHolder(val context: Context)
    : AmityViewHolder<AmityReaction, ViewHolderChatsdkMessageMoreReactionItemBinding>(View.inflate(context, R.layout.view_holder_chatsdk_message_more_reaction_item, null)
) {

    /**
     * Binds to the already inflated itemView.
     */
    override fun generateViewBinding(): ViewHolderChatsdkMessageMoreReactionItemBinding {
        return ViewHolderChatsdkMessageMoreReactionItemBinding.bind(itemView)
    }

}
