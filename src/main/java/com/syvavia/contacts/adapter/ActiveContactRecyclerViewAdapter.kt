/*
 * Binds active contacts (an id and a last-seen time) to contact rows. On every bind it looks the
 * id up in the Realm contact table for the name, avatar and title, and it renders last-seen as a
 * relative time at minute resolution. Row clicks report the contact's user id to the optional
 * listener.
 */
package com.syvavia.contacts.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.contacts.model.ActiveContact
import com.syvavia.contacts.model.ContactDB
import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.databinding.ViewContactBinding

import com.syvavia.App.RealmLogger

/**
 * The list of contacts online now. Names and avatars come from the stored contact list; the row
 * shows how long ago each one was seen. The caller diffs the lists itself ([submitList] only swaps
 * the data).
 */
class ActiveContactRecyclerViewAdapter(
    activeContactList: List<ActiveContact>,
    private val listener: OnActiveContactClickListener?
) : RecyclerView.Adapter<ActiveContactRecyclerViewAdapter.ViewHolder>() {

    interface OnActiveContactClickListener {
        fun onActiveContactClick(userId: String)
    }

    var activeContactList: List<ActiveContact> = activeContactList
        private set

    /**
     * Nothing is notified here, so rows keep their old data until the caller dispatches a change,
     * e.g. a DiffUtil result.
     */
    fun submitList(list: List<ActiveContact>) {
        activeContactList = list
    }

    override fun getItemCount(): Int = activeContactList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewContactBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(activeContactList[position])
    }

    inner class ViewHolder(private val binding: ViewContactBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(activeContact: ActiveContact) {
            // An id missing from the store leaves the name and title empty.
            val contact = findContact(activeContact._id)
            binding.contactNameTextView.text =
                contact?.getName(Contacts.getNameSettings()) ?: ""
            contact?.let { binding.contactAvatarImageView.withContact(it) }
            binding.contactTitleTextView.text = contact?.position ?: ""
            // The title is hidden when null or empty, so the row shows no blank line.
            binding.contactTitleTextView.visibility =
                if (contact?.position.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.contactRoleTextView.text = lastSeenText(activeContact.lastSeen)
            // The action icon is always hidden in this list.
            binding.contactActionImageView.visibility = View.GONE
            binding.root.setOnClickListener { listener?.onActiveContactClick(activeContact._id) }
        }

        private fun lastSeenText(lastSeen: Long): CharSequence {
            // Zero or negative means no known time and shows as empty text.
            if (lastSeen <= 0L) return ""
            val now = System.currentTimeMillis()
            // A time ahead of this device's clock is clamped to now, so it is never shown as a
            // future time; 90 seconds ago at minute resolution reads as 1 minute ago.
            return DateUtils.getRelativeTimeSpanString(
                minOf(lastSeen, now), now, DateUtils.MINUTE_IN_MILLIS
            )
        }
    }

    private fun findContact(id: String): ContactDB? {
        // An empty id skips the database.
        if (id.isEmpty()) return null
        // Each call opens its own Realm instance, and the finally block closes it even when the
        // query throws.
        val realm = RealmLogger.getInstance()
        return try {
            // copyFromRealm detaches the result, so it stays readable after realm.close(); a
            // managed object would be invalid once its Realm is closed.
            realm.where(ContactDB::class.java).equalTo("_id", id).findFirst()
                ?.let { realm.copyFromRealm(it) }
        } finally {
            realm.close()
        }
    }
}
