package com.syvavia.presentation.userpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.common.renderer.BaseRendererBuilder
import com.syvavia.contacts.model.Contacts
import com.syvavia.data.contact.ContactItem
import com.syvavia.data.contact.ContactListItem
import com.syvavia.eko.R
import com.syvavia.presentation.view.recyclerview.RendererRecyclerViewAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.turingtechnologies.materialscrollbar.INameableAdapter

/**
 * The rows of a user picker, grouped under sticky headers by the first letter of each person's
 * name (placeholders have no header). The same letter names a row for the drag scroll bar.
 */
class UserPickerAdapter(
    rendererBuilder: BaseRendererBuilder<ContactListItem>,
    private val contacts: UserPickerCollection
) : RendererRecyclerViewAdapter<ContactListItem>(rendererBuilder, contacts),
    StickyRecyclerHeadersAdapter<UserPickerAdapter.HeaderViewHolder>,
    INameableAdapter {

    class HeaderViewHolder(val title: TextView, itemView: android.view.View) : RecyclerView.ViewHolder(itemView)

    override fun getHeaderId(position: Int): Long = letterAt(position)?.code?.toLong() ?: NO_HEADER

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_header_contact_picker, parent, false)
        return HeaderViewHolder(view.findViewById(R.id.header_textview), view)
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.title.text = letterAt(position)?.toString().orEmpty()
    }

    override fun getCharacterForElement(element: Int): Char? = letterAt(element)

    /** The capital first letter of the name at [position], or null for a placeholder. */
    private fun letterAt(position: Int): Char? {
        val item = contacts.peek(position) as? ContactItem ?: return null
        return item.contact.getName(Contacts.getNameSettings())?.trim()?.firstOrNull()?.uppercaseChar()
    }

    private companion object {
        const val NO_HEADER = -1L
    }
}
