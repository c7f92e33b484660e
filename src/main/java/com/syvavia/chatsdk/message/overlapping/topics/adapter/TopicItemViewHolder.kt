/*
 * Binds one topic row: it shows the sub-channel's display name, a fixed no-message placeholder and
 * an empty badge, and it passes taps to the callback given at construction. On a long press it
 * opens the topic options sheet, but only when the item allows it. The sheet reports each outcome
 * as a string resource, which the row shows in a short Snackbar anchored on itself.
 */
package com.syvavia.chatsdk.message.overlapping.topics.adapter

import android.content.Context
import android.content.ContextWrapper
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.chatsdk.message.overlapping.topics.TopicOptionsBottomSheet
import com.syvavia.chatsdk.recent.adapter.ChannelRecentView
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkTopicBinding

class TopicItemViewHolder(
    context: Context,
    private val callback: (TopicItem) -> Unit
) : TopicViewHolder<TopicItem, ViewHolderChatsdkTopicBinding>(
    context, R.layout.view_holder_chatsdk_topic
),
    ChannelRecentView {

    override fun generateViewBinding() = ViewHolderChatsdkTopicBinding.bind(itemView)

    override fun onBind(item: TopicItem) {
        viewBinding.viewHolderTopicName.text = item.subChannel?.displayName
        viewBinding.viewHolderTopicLatestMessage.text = context.getString(R.string.chatkit_no_message)
        // The badge is always set to not mentioned, not unread and a count of 0, so every bind
        // shows the same empty badge whatever row the recycled holder showed before.
        viewBinding.viewHolderTopicBadge.setupData(
            mentioned = false,
            markAsUnread = false,
            unreadCount = 0
        )
        viewBinding.viewHolderTopicBadge.setTopicBadgeStyle()
        // Both listeners are replaced on every bind, so they capture the item currently bound and
        // never fire for an earlier one.
        viewBinding.root.setOnClickListener {
            callback(item)
        }
        // Returning true consumes the long press, so on release the click callback does not also
        // run.
        viewBinding.root.setOnLongClickListener {
            // A null subChannel makes let return null, so the safe call in apply shows nothing.
            // When hasPermission is false, the sheet is built but never shown.
            item.subChannel?.let {
                TopicOptionsBottomSheet(it.subChannelId) { stringRes, _ ->
                    Snackbar.make(viewBinding.root, context.getString(stringRes), BaseTransientBottomBar.LENGTH_SHORT).show()
                }
            }.apply {
                // The row's context must be (or wrap) an AppCompatActivity, or this throws.
                if (item.hasPermission) this?.show(generateSequence(this@TopicItemViewHolder.context) { (it as? ContextWrapper)?.baseContext }
                    .filterIsInstance<AppCompatActivity>().first().supportFragmentManager, TopicItemViewHolder::class.java.simpleName)
            }

            true
        }
    }
}
