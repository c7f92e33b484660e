package com.syvavia.card.collection

import androidx.recyclerview.widget.DiffUtil
import com.pedrogomez.renderers.ListAdapteeCollection
import com.syvavia.card.data.realm.ComponentDB

/**
 * The rows of a card's component list (the misc row, then the components in order).
 */
class ComponentCollection(val cardId: String) : ListAdapteeCollection<ComponentDB>() {

    /** What changes from the current rows to [newItems] (rows by component id, contents by value). */
    fun calculateDiff(newItems: List<ComponentDB>): DiffUtil.DiffResult {
        val oldItems = ArrayList(this)
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition]._id == newItems[newItemPosition]._id
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                sameContent(oldItems[oldItemPosition], newItems[newItemPosition])
        })
    }

    fun clearAndAddItem(items: List<ComponentDB>) {
        clear()
        addAll(items)
    }

    /** The row of the component, or null. */
    fun getPosition(componentId: String?): Int? =
        indexOfFirst { it._id == componentId }.takeIf { it >= 0 }

    private fun sameContent(a: ComponentDB, b: ComponentDB): Boolean =
        a.type == b.type &&
            a.syncStatus == b.syncStatus &&
            a.uploadStatus == b.uploadStatus &&
            a.data?.value == b.data?.value &&
            a.data?.meta == b.data?.meta &&
            a.data?.checked == b.data?.checked &&
            a.data?.subcomponents?.map { it._id + ":" + it.uploadStatus } == b.data?.subcomponents?.map { it._id + ":" + it.uploadStatus }
}
