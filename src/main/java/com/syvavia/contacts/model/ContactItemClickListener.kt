package com.syvavia.contacts.model

import com.syvavia.contacts.ContactOptionAction

/**
 * Taps on a contact row and on its option menu.
 */
interface ContactItemClickListener {
    fun onContactClicked(contact: Contact)

    fun onContactOptionClicked(contact: Contact, action: ContactOptionAction)

    /** A tap on the row's option button, before an action is picked (e.g. to show the options). */
    fun onOptionClick(contact: Contact)
}
