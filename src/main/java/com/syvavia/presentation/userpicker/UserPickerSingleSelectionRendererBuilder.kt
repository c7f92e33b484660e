package com.syvavia.presentation.userpicker

import com.syvavia.common.renderer.BaseRendererBuilder
import com.syvavia.data.contact.ContactItem
import com.syvavia.data.contact.ContactListItem
import com.syvavia.data.contact.ContactPlaceholderItem

/**
 * The rows of a single-selection user picker: plain person rows (a tap picks the person, see
 * [UserPickerContactRenderer]) and placeholders.
 */
class UserPickerSingleSelectionRendererBuilder(callback: UserPickerRendererCallback) :
    BaseRendererBuilder<ContactListItem>() {

    init {
        bind(ContactItem::class.java, UserPickerContactRenderer(callback))
        bind(ContactPlaceholderItem::class.java, UserPickerPlaceholderRenderer())
    }
}
