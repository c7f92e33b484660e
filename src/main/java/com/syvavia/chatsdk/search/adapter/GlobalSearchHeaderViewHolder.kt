package com.syvavia.chatsdk.search.adapter

import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chatsdk.search.GlobalSearchData
import com.syvavia.eko.databinding.ViewChatsdkGlobalSearchViewholderHeaderBinding

/**
 * The title row of a section of the search sheet (search options, recent searches).
 */
class GlobalSearchHeaderViewHolder(
    private val binding: ViewChatsdkGlobalSearchViewholderHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: GlobalSearchData.Header) {
        binding.globalSearchViewHolderHeader.text = item.title
    }
}
