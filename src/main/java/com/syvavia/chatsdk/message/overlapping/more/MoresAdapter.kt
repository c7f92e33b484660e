/*
 * Shows a list of MoreItem rows with one MoreViewHolder per row. It copies the given items into a
 * mutable list, hands that list to the base adapter and sizes each new row view.
 */
package com.syvavia.chatsdk.message.overlapping.more

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.common.core.base.adapter.AmityRecyclerViewAdapter
import com.syvavia.eko.databinding.ViewHolderChatsdkSettingsMoreItemBinding

class MoresAdapter(items: List<MoreItem>) :
    AmityRecyclerViewAdapter<MoreItem, MoreViewHolder, ViewHolderChatsdkSettingsMoreItemBinding>(items.toMutableList()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder {
        val context = parent.context
        val moreViewHolder = MoreViewHolder(context)
        // Rows get explicit RecyclerView params: full width of the list, height from content.
        moreViewHolder.itemView.layoutParams =
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        return moreViewHolder
    }
}
