/*
 * Paging list adapter for reaction rows that shows a loaded row or a placeholder, depending on
 * whether the data at that position has loaded yet.
 */
package com.syvavia.chatsdk.message.dialog

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import co.elvivik.publicchat.uikit.presentation.base.AmityPagingDataAdapter

class UserReactionsAdapter(
    diffUtil: UserReactionDiffUtil
) : AmityPagingDataAdapter<ReactionItem.Item, ReactionViewHolder<ReactionItem.Item, ViewBinding>, ViewBinding>(
    diffUtil
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReactionViewHolder<ReactionItem.Item, ViewBinding> {
        // 1000: loaded item, otherwise placeholder
        val holder = if (viewType == 1000) {
            ItemViewHolder(parent.context)
        } else {
            PlaceHolderViewHolder(parent.context)
        }
        // Holders are inflated with no parent and so have no layout params; this gives each row
        // full width and content height.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // getItem returns null for positions the paging data has not loaded, so those become
        // placeholders.
        val item = getItem(position)
        return if (item != null) 1000 else 1400
    }
}
