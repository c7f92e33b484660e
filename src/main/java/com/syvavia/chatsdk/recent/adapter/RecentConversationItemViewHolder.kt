/*
 * Shows a non-broadcast channel in the recent list; the adapter uses it for the chat, community
 * and thread view types. Each bind creates a new RecentRenderer for the item and passes it the
 * row's views. It adds viewHolderRecentChatPreviewIcon as an eighth argument after the badge,
 * which the broadcast holder does not pass.
 */
package com.syvavia.chatsdk.recent.adapter

import android.content.Context
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkRecentConversationBinding

class RecentConversationItemViewHolder(context: Context)
    : RecentViewHolder<RecentItem, ViewHolderChatsdkRecentConversationBinding>(context,
        R.layout.view_holder_chatsdk_recent_conversation) {

    override fun generateViewBinding(): ViewHolderChatsdkRecentConversationBinding {
        return ViewHolderChatsdkRecentConversationBinding.bind(itemView)
    }

    override fun onBind(item: RecentItem) {
        RecentRenderer(context, viewBinding.root, item).apply {
            render(viewBinding.viewHolderRecentAvatarImageView,
                viewBinding.viewHolderRecentGroupAvatarImageView,
                viewBinding.viewHolderRecentDisplayNameTextView,
                viewBinding.viewHolderRecentMemberCountTextView,
                viewBinding.viewHolderRecentLastMessageTextView,
                viewBinding.viewHolderRecentLastActivityTextView,
                viewBinding.viewHolderRecentBadge,
                viewBinding.viewHolderRecentChatPreviewIcon)

        }
    }
}
