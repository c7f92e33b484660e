package com.syvavia.card.collection

import androidx.recyclerview.widget.DiffUtil
import com.syvavia.card.data.realm.ComponentDB

/**
 * The photos of a gallery in CardEditGalleryActivity's grid. The photos are live Realm rows, so
 * what each looked like when it was added (id, upload state, file key, meta) is kept too, and
 * calculateDiff compares with that.
 */
class ImageComponentCollection {

    private val items = ArrayList<ComponentDB>()
    private val shown = ArrayList<Snapshot>()

    fun size(): Int = items.size

    operator fun get(position: Int): ComponentDB = items[position]

    /** What changes from the photos shown to [newItems] (null rows are left out). */
    fun calculateDiff(newItems: List<ComponentDB?>): DiffUtil.DiffResult? {
        val oldItems = ArrayList(shown)
        val next = newItems.filterNotNull().filter { it.isValid }.map { Snapshot.of(it) }
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = next.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition].id == next[newItemPosition].id

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == next[newItemPosition]
        })
    }

    fun clearAndAddItem(newItems: List<ComponentDB?>) {
        items.clear()
        shown.clear()
        newItems.filterNotNull().filter { it.isValid }.forEach {
            items.add(it)
            shown.add(Snapshot.of(it))
        }
    }

    private data class Snapshot(val id: String?, val uploadStatus: String?, val value: String?, val meta: String?) {
        companion object {
            fun of(component: ComponentDB) =
                Snapshot(component._id, component.uploadStatus, component.data?.value, component.data?.meta)
        }
    }
}
