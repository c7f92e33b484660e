/*
 * Shows a message's reactions as a list with one view holder per reaction. Every holder gets the
 * same message, so reaction counts are read from that message. Every row's tap calls the single
 * onItemClicked callback. The visible count is capped by what the message itself holds, so not
 * every reaction in the list may get a row.
 */
package com.syvavia.chatsdk.message.adapter.reaction

import android.view.ViewGroup

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.syvavia.common.core.base.adapter.AmityRecyclerViewAdapter
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReactionItemBinding

class ReactionMessageAdapter(items: List<AmityReaction>, private val message: AmityMessage, private val onItemClicked : () -> Unit) : AmityRecyclerViewAdapter<AmityReaction, ReactionMessageViewHolder, ViewHolderChatsdkMessageReactionItemBinding>(items.toMutableList()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionMessageViewHolder {
        // The message is handed to each holder so it can look up counts in the message's reaction
        // map instead of on the reaction item.
        return ReactionMessageViewHolder(parent.context, message)
    }

    override fun onBindViewHolder(holder: ReactionMessageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // The listener is set again on every bind, replacing the one from a previous use of this
        // view; the callback gets no position or reaction, so any tapped row acts the same.
        holder.itemView.setOnClickListener {
            onItemClicked.invoke()
        }
    }

    // More than two reactions are capped: 2 shown when the user has reacted, otherwise 3
    override fun getItemCount(): Int {
        // Example: five reactions with at least one by the current user give 2 rows, and five with
        // none give 3; two or fewer fall through to the base count.
        if(items.size > 2 && message.getMyReactions().isNotEmpty()){
            return 2
        }
        else if(items.size > 2){
            return 3
        }
        return super.getItemCount()
    }

}
