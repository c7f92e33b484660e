/*
 * Shows a fixed list of search options made of headers and items, with no remove callback and no
 * row cap. getItemViewType maps Header entries to VIEW_TYPE_HEADER and every other entry to
 * VIEW_TYPE_ITEM. onCreateViewHolder inflates the matching binding, and onBindViewHolder casts
 * each entry back to that subtype.
 */
package com.syvavia.chatsdk.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chatsdk.search.GlobalSearchData
import com.syvavia.eko.databinding.ViewChatsdkGlobalSearchViewholderHeaderBinding
import com.syvavia.eko.databinding.ViewChatsdkGlobalSearchViewholderItemBinding

/**
 * items is held as given, and this adapter offers no way to replace it.
 */
class SearchOptionsAdapter(
    private val items: List<GlobalSearchData>,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_ITEM = 2
    }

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
            // Unlike RecentSearchesAdapter, only onClick is passed, so item rows get no remove
            // callback from this adapter.
            GlobalSearchItemViewHolder(binding, onClick)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is GlobalSearchData.Header) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

}
