package com.syvavia.common.recycler

import androidx.recyclerview.widget.DiffUtil
import com.syvavia.common.api.IdentifiableEntity

/** The differences between two lists of entities: the same entity by id, unchanged when equal. */
class CommonRecyclerCallback<T : IdentifiableEntity>(
    private val oldItems: List<T>,
    private val newItems: List<T>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition]._id == newItems[newItemPosition]._id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
