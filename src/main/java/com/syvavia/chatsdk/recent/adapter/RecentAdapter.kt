/*
 * Feeds paged RecentItem rows into a RecyclerView, choosing one of three holder kinds from each
 * item's channel. getItemViewType runs first and maps the channel type to a constant. RecyclerView
 * then passes that constant to onCreateViewHolder, which builds the matching holder and sets full
 * width with wrap-content height. The two methods must agree on the constants, since any value
 * onCreateViewHolder does not list gets the placeholder.
 */
package com.syvavia.chatsdk.recent.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityPagingDataAdapter
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.syvavia.chatsdk.utils.AmityChannelUtil

internal class RecentAdapter constructor(diffUtil: RecentDiffUtil) :
        AmityPagingDataAdapter<RecentItem, RecentViewHolder<RecentItem, ViewBinding>, ViewBinding>(diffUtil) {

    companion object {
        private const val VIEW_TYPE_CHAT = 1001
        private const val VIEW_TYPE_COMMUNITY = 1002
        private const val VIEW_TYPE_BROADCAST = 1003
        private const val VIEW_TYPE_THREAD = 1004
        private const val VIEW_TYPE_PLACE_HOLDER = 1400
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder<RecentItem, ViewBinding> {
        // Chat, community and thread constants all share the conversation holder. The casts are
        // unchecked and rely on each holder taking RecentItem.
        val holder: RecentViewHolder<RecentItem, ViewBinding> = when (viewType) {
            VIEW_TYPE_CHAT -> RecentConversationItemViewHolder(parent.context) as RecentViewHolder<RecentItem, ViewBinding>
            VIEW_TYPE_COMMUNITY -> RecentConversationItemViewHolder(parent.context) as RecentViewHolder<RecentItem, ViewBinding>
            VIEW_TYPE_BROADCAST -> RecentBroadcastItemViewHolder(parent.context) as RecentViewHolder<RecentItem, ViewBinding>
            VIEW_TYPE_THREAD -> RecentConversationItemViewHolder(parent.context) as RecentViewHolder<RecentItem, ViewBinding>
            else -> PlaceHolderViewHolder(parent.context) as RecentViewHolder<RecentItem, ViewBinding>
        }
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // getItem returns null for paging slots not yet loaded, and these get the placeholder.
        // Community channels are split further by AmityChannelUtil.isBroadcast.
        return getItem(position)?.let {
            when (it.channel.channelType) {
                AmityChannel.Type.COMMUNITY -> if (AmityChannelUtil.isBroadcast(it.channel)) VIEW_TYPE_BROADCAST else VIEW_TYPE_COMMUNITY
                AmityChannel.Type.CONVERSATION -> VIEW_TYPE_CHAT
                else -> VIEW_TYPE_PLACE_HOLDER
            }
        } ?: VIEW_TYPE_PLACE_HOLDER
    }
}
