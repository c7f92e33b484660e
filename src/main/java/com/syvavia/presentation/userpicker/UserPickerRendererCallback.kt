package com.syvavia.presentation.userpicker

import com.syvavia.contacts.model.ContactDB

/**
 * What the rows of a user picker report to the picker.
 */
interface UserPickerRendererCallback {

    /** The row of [contact] was tapped. */
    fun onContactClicked(contact: ContactDB)

    /** The checkbox of [contact] was toggled (or, in single selection, the row was picked). */
    fun onContactSelected(contact: ContactDB)

    /** True once as many users are selected as the picker allows. */
    fun selectionLimitExceeded(): Boolean
}
