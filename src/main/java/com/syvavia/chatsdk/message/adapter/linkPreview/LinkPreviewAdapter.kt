/*
 * Feeds link metadata into a recycler list, building a LinkPreviewViewHolder for each row and
 * passing the adapter's color to each one, so all preview text is tinted alike.
 */
package com.syvavia.chatsdk.message.adapter.linkPreview

import android.view.ViewGroup
import com.syvavia.Models.UrlMeta
import com.syvavia.common.core.base.adapter.AmityRecyclerViewAdapter
import com.syvavia.eko.databinding.ViewHolderChatsdkLinkPreviewBinding

class LinkPreviewAdapter(items: List<UrlMeta>, val color: Int) : AmityRecyclerViewAdapter<UrlMeta, LinkPreviewViewHolder, ViewHolderChatsdkLinkPreviewBinding>(items.toMutableList()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkPreviewViewHolder {
        return LinkPreviewViewHolder(parent.context, color)
    }

    // Shows at most one link preview
    override fun getItemCount(): Int {
        // With zero or one item, the base adapter's count is used. With two or more items, the
        // count is 1, so only position 0 is bound.
        return if (items.size <= 1) super.getItemCount() else 1
    }
}
