/*
 * Shows a broadcast community channel in the recent list. Each bind creates a new RecentRenderer
 * over the row's root view and the item. It hands the renderer seven views: two avatars, name,
 * member count, last message, last activity and badge, with no preview-icon view.
 */
package com.syvavia.chatsdk.recent.adapter

import android.content.Context
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkRecentBroadcastBinding

internal class RecentBroadcastItemViewHolder(context: Context)
    : RecentViewHolder<RecentItem, ViewHolderChatsdkRecentBroadcastBinding>(context,
        R.layout.view_holder_chatsdk_recent_broadcast) {
    override fun generateViewBinding(): ViewHolderChatsdkRecentBroadcastBinding {
        return ViewHolderChatsdkRecentBroadcastBinding.bind(itemView)
    }

    override fun onBind(item: RecentItem) {
        // The renderer is not kept after the call, so a recycled holder carries no renderer state
        // from one bind to the next.
        RecentRenderer(context, viewBinding.root, item).apply {
            render(viewBinding.viewHolderRecentAvatarImageView,
                viewBinding.viewHolderRecentGroupAvatarImageView,
                viewBinding.viewHolderRecentDisplayNameTextView,
                viewBinding.viewHolderRecentMemberCountTextView,
                viewBinding.viewHolderRecentLastMessageTextView,
                viewBinding.viewHolderRecentLastActivityTextView,
                viewBinding.viewHolderRecentBadge)
        }
    }
}
