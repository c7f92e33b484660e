/*
 * Shows reaction names as chips. Every row gets the same reactionCount passed at construction, and
 * any tap goes to a single no-argument callback.
 */
package com.syvavia.chatsdk.message.adapter.reaction

import android.view.ViewGroup
import com.syvavia.common.core.base.adapter.AmityRecyclerViewAdapter
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReactionItemBinding

class MyReactionMessageAdapter(items: List<String>, private val reactionCount: Int, private val onItemClicked: () -> Unit) : AmityRecyclerViewAdapter<String, MyReactionMessageViewHolder, ViewHolderChatsdkMessageReactionItemBinding>(items.toMutableList()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyReactionMessageViewHolder {
        return MyReactionMessageViewHolder(parent.context, reactionCount)
    }

    /**
     * The listener is set after the base bind, so a recycled holder always carries this adapter's
     * callback.
     */
    override fun onBindViewHolder(holder: MyReactionMessageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            onItemClicked()
        }
    }
}
