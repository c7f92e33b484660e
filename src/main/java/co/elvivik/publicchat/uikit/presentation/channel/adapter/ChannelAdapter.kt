/*
 * Shows the paged chat list, where each ChannelItem becomes either a recent-conversation row or a
 * one-dp separator line. getItemViewType picks the holder kind per position. onCreateViewHolder
 * builds the separator view in code or inflates the conversation layout, and onBindViewHolder
 * fills only the conversation rows. Rendering is delegated to RecentRenderer, and a long press
 * hands the channel id to onLeaveChannel.
 */
package co.elvivik.publicchat.uikit.presentation.channel.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chatsdk.recent.adapter.RecentItem
import com.syvavia.chatsdk.recent.adapter.RecentRenderer
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkRecentConversationBinding

/**
 * The kit's chat list: each channel is shown as a row of the recent-chats list (tap opens the chat)
 * and a long press offers to leave it ([onLeaveChannel] with the channel id); separators are thin
 * lines.
 */
class ChannelAdapter(
    diffUtil: ChannelDiffUtil,
    private val onLeaveChannel: (String) -> Unit
) : PagingDataAdapter<ChannelItem, RecyclerView.ViewHolder>(diffUtil) {

    /**
     * Holds the conversation row's binding so onBindViewHolder can reach its views without looking
     * them up again.
     */
    private class ChannelHolder(val binding: ViewHolderChatsdkRecentConversationBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class SeparatorHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * peek reads the item without triggering page loads. A position that is not loaded yet (null)
     * is not a Separator, so it gets the channel type.
     */
    override fun getItemViewType(position: Int): Int =
        if (peek(position) is ChannelItem.Separator) VIEW_TYPE_SEPARATOR else VIEW_TYPE_CHANNEL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_SEPARATOR) {
            // The separator is a plain View made in code, with no layout file. Its height is 1dp
            // converted to pixels and truncated, so density 2.0 gives 2 px and density 1.5 gives 1
            // px.
            val line = View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt()
                )
                setBackgroundColor(Color.parseColor("#E0E0E0"))
            }
            return SeparatorHolder(line)
        }
        // Inflating with a null root drops the layout's own root params, so MATCH_PARENT and
        // WRAP_CONTENT are set explicitly below.
        val root = View.inflate(parent.context, R.layout.view_holder_chatsdk_recent_conversation, null)
        root.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ChannelHolder(ViewHolderChatsdkRecentConversationBinding.bind(root))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem may trigger loading, unlike peek. Separators and not-yet-loaded positions return
        // here without binding anything.
        val item = getItem(position) as? ChannelItem.Item ?: return
        val binding = (holder as? ChannelHolder)?.binding ?: return
        // The RecentItem key "ITEM_TYPE" is passed through to RecentRenderer, which fills all
        // eight views of the row.
        RecentRenderer(binding.root.context, binding.root, RecentItem(item.channel, "ITEM_TYPE")).render(
            binding.viewHolderRecentAvatarImageView,
            binding.viewHolderRecentGroupAvatarImageView,
            binding.viewHolderRecentDisplayNameTextView,
            binding.viewHolderRecentMemberCountTextView,
            binding.viewHolderRecentLastMessageTextView,
            binding.viewHolderRecentLastActivityTextView,
            binding.viewHolderRecentBadge,
            binding.viewHolderRecentChatPreviewIcon
        )
        // Set again on every bind, replacing the earlier listener, so a recycled row reports the
        // channel it currently shows.
        binding.root.setOnLongClickListener {
            onLeaveChannel(item.channel.getChannelId())
            true
        }
    }

    /**
     * The two view types returned by getItemViewType and checked in onCreateViewHolder.
     */
    private companion object {
        const val VIEW_TYPE_CHANNEL = 1
        const val VIEW_TYPE_SEPARATOR = 2
    }
}
