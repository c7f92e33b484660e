package com.syvavia.chatv2.ui.activity

import com.syvavia.contacts.model.Contact

/**
 * What a contact row of a user picker ([UserPickerActivity]) asks of the picker.
 */
interface UserPickerSelectionListener {

    fun isContactSelected(contact: Contact): Boolean

    /** Picks [contact], or unpicks it when it is picked. */
    fun onContactSelectionToggled(contact: Contact)
}
