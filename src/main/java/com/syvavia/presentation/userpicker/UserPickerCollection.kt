package com.syvavia.presentation.userpicker

import com.pedrogomez.renderers.ListAdapteeCollection
import com.syvavia.data.contact.ContactItem
import com.syvavia.data.contact.ContactListItem
import com.syvavia.data.contact.ContactPlaceholderItem

/**
 * The rows of a user picker. A row read for display that is still a placeholder asks
 * [dataSource] to load it, so pages load as the list is scrolled to them.
 */
class UserPickerCollection(private val dataSource: DataSource) : ListAdapteeCollection<ContactListItem>() {

    /** Loads the rows the list shows. */
    interface DataSource {

        /** The row at [position] is shown as a placeholder: its page should be loaded. */
        fun onPlaceholderRequested(position: Int)
    }

    override fun get(index: Int): ContactListItem {
        val item = super.get(index)
        if (item is ContactPlaceholderItem) {
            dataSource.onPlaceholderRequested(index)
        }
        return item
    }

    /** The row at [position] without loading anything, or null past the end. */
    fun peek(position: Int): ContactListItem? =
        if (position in 0 until size) super.get(position) else null

    /** Replaces all rows with [elements]. */
    fun substituteElements(elements: List<ContactListItem>) {
        clear()
        addAll(elements)
    }

    /** Marks the contact row at [position] (selected or not); other rows are left alone. */
    fun changeItemSelection(position: Int, selected: Boolean) {
        (peek(position) as? ContactItem)?.selection?.isSelected = selected
    }
}
