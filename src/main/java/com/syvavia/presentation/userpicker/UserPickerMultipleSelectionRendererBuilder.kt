package com.syvavia.presentation.userpicker

import com.syvavia.common.renderer.BaseRendererBuilder
import com.syvavia.data.contact.ContactItem
import com.syvavia.data.contact.ContactListItem
import com.syvavia.data.contact.ContactPlaceholderItem

/**
 * The rows of a multiple-selection user picker: person rows with a checkbox, and placeholders.
 */
class UserPickerMultipleSelectionRendererBuilder(callback: UserPickerRendererCallback) :
    BaseRendererBuilder<ContactListItem>() {

    init {
        bind(ContactItem::class.java, UserPickerMultipleSelectionContactRenderer(callback))
        bind(ContactPlaceholderItem::class.java, UserPickerPlaceholderRenderer())
    }
}
