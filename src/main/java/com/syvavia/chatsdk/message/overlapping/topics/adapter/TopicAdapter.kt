/*
 * Maps paged TopicItem entries to three row types. Items whose apiKey is "HEADER_TYPE" become a
 * header row that carries the add and filter callbacks. Other loaded items become topic rows that
 * carry the topic click callback. Positions that are not loaded yet get a placeholder row.
 */
package com.syvavia.chatsdk.message.overlapping.topics.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityPagingDataAdapter

class TopicAdapter(
    diffUtil: TopicDiffUtil,
    val onClickAddTopic: () -> Unit,
    val onClickFilter: () -> Unit,
    private val onClickTopic: (TopicItem) -> Unit
) : AmityPagingDataAdapter<TopicItem, TopicViewHolder<TopicItem, ViewBinding>, ViewBinding>(diffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder<TopicItem, ViewBinding> {
        // 1001: header, 1002: topic, anything else: placeholder
        val viewHolder =
            when (viewType) {
                1001 -> TopicHeaderItemViewHolder(
                    parent.context,
                    onClickAddTopic,
                    onClickFilter
                )
                1002 -> TopicItemViewHolder(
                    parent.context,
                    onClickTopic
                )
                else -> PlaceHolderViewHolder(parent.context)
            }
        // Every row is given full width and content height, whatever the inflated layout declares.
        viewHolder.itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )

        // Unchecked cast: each holder has its own binding type, so it is widened to the adapter's
        // generic holder type.
        return viewHolder as TopicViewHolder<TopicItem, ViewBinding>
    }

    override fun getItemViewType(position: Int): Int {
        // getItem returns null for positions that are not loaded yet; these fall through to 1400,
        // which hits the placeholder branch.
        return getItem(position)?.let {
            if (it.apiKey == "HEADER_TYPE") {
                1001
            } else {
                1002
            }
        } ?: 1400
    }

    /**
     * With one or zero items the list shows nothing, for example 1 gives 0 rows and 5 gives 5
     * rows.
     */
    override fun getItemCount(): Int {
        return if (super.getItemCount() > 1) {
            super.getItemCount()
        } else {
            0
        }
    }


}
