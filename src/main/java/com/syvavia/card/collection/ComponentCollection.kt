package com.syvavia.card.collection

import androidx.recyclerview.widget.DiffUtil
import com.pedrogomez.renderers.ListAdapteeCollection
import com.syvavia.card.data.realm.ComponentDB

/**
 * The rows of a card's component list (the misc row, then the components in order).
 */
class ComponentCollection(val cardId: String) : ListAdapteeCollection<ComponentDB>() {

    /** The contents of each row as they were when the rows were last set, by component id. */
    private val contentKeys = HashMap<String?, List<Any?>>()

    /** What changes from the current rows to [newItems] (rows by component id, contents by value). */
    fun calculateDiff(newItems: List<ComponentDB>): DiffUtil.DiffResult {
        val oldItems = ArrayList(this)
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition]._id == newItems[newItemPosition]._id
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                contentKeys[oldItems[oldItemPosition]._id]?.let { it == contentKey(newItems[newItemPosition]) }
                    ?: sameContent(oldItems[oldItemPosition], newItems[newItemPosition])
        })
    }

    fun clearAndAddItem(items: List<ComponentDB>) {
        clear()
        addAll(items)
        contentKeys.clear()
        items.forEach { contentKeys[it._id] = contentKey(it) }
    }

    /** The row of the component, or null. */
    fun getPosition(componentId: String?): Int? =
        indexOfFirst { it._id == componentId }.takeIf { it >= 0 }

    private fun contentKey(c: ComponentDB): List<Any?> =
        listOf(c.type, c.syncStatus, c.uploadStatus, c.data?.value, c.data?.meta, c.data?.checked,
            c.data?.subcomponents?.map { it._id + ":" + it.uploadStatus })

    private fun sameContent(a: ComponentDB, b: ComponentDB): Boolean =
        a.type == b.type &&
            a.syncStatus == b.syncStatus &&
            a.uploadStatus == b.uploadStatus &&
            a.data?.value == b.data?.value &&
            a.data?.meta == b.data?.meta &&
            a.data?.checked == b.data?.checked &&
            a.data?.subcomponents?.map { it._id + ":" + it.uploadStatus } == b.data?.subcomponents?.map { it._id + ":" + it.uploadStatus }
}
