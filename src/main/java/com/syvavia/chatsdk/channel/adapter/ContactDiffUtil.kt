/*
 * Tells a list differ whether two ContactItem rows are the same row and whether they look the
 * same; a header compared with an item never matches.
 */
package com.syvavia.chatsdk.channel.adapter

import com.syvavia.common.core.base.adapter.AmityDiffUtil
import com.syvavia.contacts.model.Contacts

class ContactDiffUtil : AmityDiffUtil<ContactItem>() {
    override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {
        return if (oldItem is ContactItem.Item && newItem is ContactItem.Item) {
            // The same contact is identified by _id alone, so a renamed contact keeps its row and
            // only rebinds.
            return oldItem.contact._id == newItem.contact._id
        } else if (oldItem is ContactItem.Header && newItem is ContactItem.Header) {
            return oldItem.displayName == newItem.displayName
        } else {
            return false
        }
    }

    override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {
        return if (oldItem is ContactItem.Item && newItem is ContactItem.Item) {
            // Both names are formatted with the current Contacts.getNameSettings(), so a change to
            // the name settings alone never counts as changed content.
            return oldItem.contact.avatar == newItem.contact.avatar && oldItem.contact.getName(
                Contacts.getNameSettings()
            ) == newItem.contact.getName(Contacts.getNameSettings())
        } else if (oldItem is ContactItem.Header && newItem is ContactItem.Header) {
            return oldItem.displayName == newItem.displayName
        } else {
            return false
        }
    }
}
