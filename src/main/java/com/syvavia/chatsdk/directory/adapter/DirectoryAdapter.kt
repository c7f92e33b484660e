/*
 * Shows contacts in a RecyclerView with optional letter section headers and per-row selection
 * checkboxes. submitList appends incoming items after sorting them by initial and inserting a
 * header row wherever the initial changes. It continues from the last header already shown, so a
 * paged load doesn't repeat that header. The users map, shared with the caller, holds selected
 * contacts keyed to the checkbox currently bound to them; binding rewrites that map as rows are
 * recycled, and checkbox changes update it and then call checkCallback. Rows whose id is in
 * disabledUserIds are shown checked, dimmed and disabled.
 */
package com.syvavia.chatsdk.directory.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Font
import com.syvavia.feature.authorized.avatar.view.AvatarView

import java.util.Collections

class DirectoryAdapter(
    val context: Context,
    private val users: MutableMap<Contact, CompoundButton>,
    private val onContactClick: (contactId: String) -> Unit,
    private val checkCallback: ((contact: Contact, checkBox: CompoundButton?) -> Unit)?,
    private val disabledUserIds: List<String>
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Flat row list that mixes header and contact items; getItemViewType reads isSection to pick
     * the layout.
     */
    private val items: MutableList<DirectoryItem> = mutableListOf()
    private var showSection: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (viewType) {
            SECTION_VIEW -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.header_chatsdk_row_contact, parent, false)
                SectionHeaderViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.chatsdk_user_item, parent, false)
                ItemViewHolder(view)
            }
        }

    override fun getItemViewType(position: Int): Int =
        if (!items[position].isSection) {
            CONTENT_VIEW
        } else {
            SECTION_VIEW
        }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Counts only contact rows; for example, rows [A, Ann, Amy, B, Bob] give 3.
     */
    val currentSize: Int
        get() = items.filter { !it.isSection }.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            CONTENT_VIEW -> {
                val itemViewHolder = holder as ItemViewHolder
                renderContent(itemViewHolder, items[position])
            }
            else -> {
                val sectionHeaderViewHolder = holder as SectionHeaderViewHolder
                renderSection(sectionHeaderViewHolder, items[position])
            }
        }
    }

    private fun renderSection(holder: SectionHeaderViewHolder, item: DirectoryItem) {
        holder.headerTitleTextview.text = item.title
    }

    private fun renderContent(holder: ItemViewHolder, item: DirectoryItem) {
        holder.name.typeface = Font.RobotoMedium(context)
        holder.name.text = item.title
        // Rows without a contact keep the plain title and get no avatar, listeners or checkbox
        // setup.
        val contact = item.contact ?: return
        holder.name.text = contact.getName(Contacts.getNameSettings())
        holder.avatar.oval().withContact(contact)
        holder.avatar.rootView.setOnClickListener {
            onContactClick(contact._id)
        }
        syncSelectedUser(holder, contact)

        // The old listener is detached first, so setting isChecked on a recycled holder doesn't
        // fire the previous contact's callback or edit the users map.
        holder.selectUserCheckbox.setOnCheckedChangeListener(null)
        holder.selectUserCheckbox.tag = contact._id

        if (disabledUserIds.contains(contact._id)) {
            holder.selectUserCheckbox.apply {
                alpha = 0.4f
                isChecked = true
            }
        } else if (users.containsKey(contact)) {
            // Rebinds the selected contact to this holder's checkbox, since the stored checkbox
            // may belong to a recycled view.
            users[contact] = holder.selectUserCheckbox
            holder.selectUserCheckbox.apply {
                isChecked = true
                alpha = 1f
            }
        } else {
            users.remove(contact)
            holder.selectUserCheckbox.apply {
                isChecked = false
                alpha = 1f
            }
        }

        holder.selectUserCheckbox.isEnabled = !disabledUserIds.contains(contact._id)
        holder.selectUserCheckbox.isVisible = checkCallback != null
        // Attached after the initial state is set, so only user toggles update users and reach
        // checkCallback.
        holder.selectUserCheckbox.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                users[contact] = button
            } else {
                users.remove(contact)
            }
            checkCallback?.invoke(contact, button)
        }
        holder.itemView.isEnabled = !disabledUserIds.contains(contact._id)
        // When selection is enabled, a row tap toggles the checkbox, which runs the listener
        // above; otherwise the tap opens the contact.
        holder.itemView.setOnClickListener {
            if (checkCallback != null) {
                holder.selectUserCheckbox.isChecked = !holder.selectUserCheckbox.isChecked
            } else {
                onContactClick(contact._id)
            }
        }
    }

    // Replaces a stored entry with the same id by this contact, bound to the holder's checkbox
    private fun syncSelectedUser(holder: ItemViewHolder, contact: Contact): Boolean {
        // renderContent ignores the Boolean result, which is true only when the contact wasn't a
        // key but an entry with the same _id was.
        if(!users.containsKey(contact)) {
            if (users.keys.removeIf { it._id == contact._id}) {
                users[contact] = holder.selectUserCheckbox
                return true
            }
        }
        return false
    }

    fun submitList(newItems: List<DirectoryItem>) {
        // Items are appended to the existing rows; clearList starts over, and it does not notify
        // the RecyclerView itself.
        var newList: List<DirectoryItem> = newItems
        if (showSection) {
            newList = getListWithLetterHeaders(newItems)

        }
        items.addAll(newList)
        notifyDataSetChanged()
    }

    fun setShowSection(showSection: Boolean) {
        this.showSection = showSection
    }

    fun clearList() {
        items.clear();
    }

    private fun getListWithLetterHeaders(newList: List<DirectoryItem>): List<DirectoryItem> {
        // group them <User>
        val groupedItems: MutableList<DirectoryItem> = mutableListOf()

        // Sorts by the uppercased first character only, with blank titles first, so "bob" and
        // "Amy" compare as "B" against "A" and Amy comes first; ties keep their incoming order
        // because the sort is stable.
        Collections.sort(newList) { p0, p1 ->
            when {
                p0?.title.isNullOrBlank() -> if (p1?.title.isNullOrBlank()) 0 else -1
                p1?.title.isNullOrBlank() -> 1
                else -> {
                    ((p0?.title?.first()?.uppercaseChar().toString()).compareTo(
                        (p1?.title?.first()?.uppercaseChar().toString())
                    ))
                }
            }
        }

        // if it already has last header
        var previousFirstChar = items.findLast { item -> item.isSection }?.title ?: ""

        val len = newList.size
        // add headers and users
        for (i in 0 until len) {
            val item = newList[i]
            val currentFirstChar = item.title.firstOrNull()?.uppercaseChar()?.toString() ?: ""
            // add a header
            if (!TextUtils.equals(previousFirstChar, currentFirstChar)) {
                // Header rows carry the uppercase initial as their title and no contact.
                groupedItems.add(DirectoryItem(currentFirstChar, true))
                previousFirstChar = currentFirstChar
            }
            groupedItems.add(item)
        }

        return groupedItems
    }

    class ItemViewHolder(itemView: View) : ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)
        val avatar: AvatarView = itemView.findViewById(com.ekocustom.makro.R.id.avatar)
        val selectUserCheckbox: CompoundButton = itemView.findViewById(R.id.select_user_checkbox)
    }

    inner class SectionHeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        val headerTitleTextview: TextView = itemView.findViewById(R.id.header_row_text)

    }

    companion object {
        const val SECTION_VIEW: Int = 0
        const val CONTENT_VIEW: Int = 1
    }
}
