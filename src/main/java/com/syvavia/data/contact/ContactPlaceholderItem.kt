package com.syvavia.data.contact

/**
 * A picker row whose contact is still loading; position is its place in the list.
 */
class ContactPlaceholderItem(val position: Int = 0) : ContactListItem()
