package co.elvivik.publicchat.uikit.presentation.base

import androidx.paging.PagingDataAdapter
import androidx.viewbinding.ViewBinding
import com.syvavia.common.core.base.adapter.AmityDiffUtil
import com.syvavia.common.core.base.adapter.AmityViewHolder

/**
 * A paging adapter of chat list items: each loaded position is handed to its holder's onBind;
 * positions not loaded yet (null) are left to the subclass (placeholders).
 */
abstract class AmityPagingDataAdapter<T : AmityViewHolderItem, VH : AmityViewHolder<T, VB>, VB : ViewBinding>(
    diffUtil: AmityDiffUtil<T>
) : PagingDataAdapter<T, VH>(diffUtil) {

    override fun onBindViewHolder(holder: VH, position: Int) {
        getItem(position)?.let { holder.onBind(it) }
    }
}
