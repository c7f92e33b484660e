package com.syvavia.contacts.model

import com.syvavia.contacts.ContactOptionAction

/**
 * Taps on a contact row and on its option menu.
 */
interface ContactItemClickListener {
    fun onContactClicked(contact: Contact)

    fun onContactOptionClicked(contact: Contact, action: ContactOptionAction)
}
