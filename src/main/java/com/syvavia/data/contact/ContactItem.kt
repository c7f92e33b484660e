package com.syvavia.data.contact

import com.syvavia.contacts.model.ContactDB

/**
 * A contact of the picker and its selection state.
 */
class ContactItem(val contact: ContactDB, val selection: Selection = Selection()) : ContactListItem() {

    /**
     * isSelected: picked; selectable: may be picked (false for users restricted from selection).
     */
    class Selection(var isSelected: Boolean = false, var selectable: Boolean = true)
}
