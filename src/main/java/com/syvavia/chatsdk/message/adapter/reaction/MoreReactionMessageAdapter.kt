/*
 * Supplies at most one "more reactions" row to a recycler. The reaction list only decides whether
 * that row exists, and tapping it calls the caller's no-argument callback.
 */
package com.syvavia.chatsdk.message.adapter.reaction

import android.view.ViewGroup
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.syvavia.common.core.base.adapter.AmityRecyclerViewAdapter
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageMoreReactionItemBinding

class MoreReactionMessageAdapter(items: List<AmityReaction>, private val onItemClicked: () -> Unit) : AmityRecyclerViewAdapter<AmityReaction, MoreReactionMessageViewHolder, ViewHolderChatsdkMessageMoreReactionItemBinding>(items.toMutableList()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreReactionMessageViewHolder {
        return MoreReactionMessageViewHolder(parent.context)
    }

    /**
     * The listener is set after the base bind on every bind. The callback receives no position or
     * reaction, so the caller cannot tell which row was tapped.
     */
    override fun onBindViewHolder(holder: MoreReactionMessageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            onItemClicked()
        }
    }

    // A single "more" item is shown only when there are more than three reactions
    override fun getItemCount(): Int {
        // For example, 4 reactions give a count of 1, while 3 reactions give 0.
        return if (items.size > 3) 1 else 0
    }
}
