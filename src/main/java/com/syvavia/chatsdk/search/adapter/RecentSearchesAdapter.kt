/*
 * Shows a recent-search list of headers and keyword items, capped at ten rows, and replaces it in
 * place through submitItems. The view type chosen from each entry's class decides which binding is
 * inflated, and onBindViewHolder casts the entry to match, so an entry's subtype must agree
 * between getItemViewType and binding. submitItems diffs the held list against the new one, then
 * rewrites that same mutable list before dispatching, so the adapter reads the new entries when
 * the updates are applied.
 */
package com.syvavia.chatsdk.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chatsdk.search.GlobalSearchData
import com.syvavia.eko.databinding.ViewChatsdkGlobalSearchViewholderHeaderBinding
import com.syvavia.eko.databinding.ViewChatsdkGlobalSearchViewholderItemBinding

/**
 * items is owned and rewritten by submitItems. onClick and removeCallback are handed only to item
 * view holders, never to headers.
 */
class RecentSearchesAdapter(
    private val items: MutableList<GlobalSearchData>,
    private val onClick: (String) -> Unit,
    private val removeCallback: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_ITEM = 2
    }

    /**
     * With 25 entries, getItemCount reports 10, so only the first ten entries are shown.
     */
    private val limit = 10

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is GlobalSearchHeaderViewHolder) {
            holder.bind(item as GlobalSearchData.Header)
        } else if (holder is GlobalSearchItemViewHolder) {
            holder.bind(item as GlobalSearchData.Item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        return if (viewType == VIEW_TYPE_HEADER) {
            val binding = ViewChatsdkGlobalSearchViewholderHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            GlobalSearchHeaderViewHolder(binding)
        } else {
            val binding = ViewChatsdkGlobalSearchViewholderItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            GlobalSearchItemViewHolder(binding, onClick, removeCallback)
        }
    }

    override fun getItemCount(): Int {
        return if (items.size > limit) {
            limit
        } else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is GlobalSearchData.Header) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    /**
     * The diff must be computed before items is cleared, because the callback reads the old
     * entries from items. Dispatching after addAll lets RecyclerView bind against the new
     * contents.
     */
    fun submitItems(newItem: List<GlobalSearchData>) {
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return items.size
            }

            override fun getNewListSize(): Int {
                return newItem.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return RecentSearchDiffUtil().areItemsTheSame(
                    items[oldItemPosition],
                    newItem[newItemPosition]
                )
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return RecentSearchDiffUtil().areContentsTheSame(
                    items[oldItemPosition],
                    newItem[newItemPosition]
                )
            }
        })

        items.clear()
        items.addAll(newItem)

        diffResult.dispatchUpdatesTo(this)
    }

}
