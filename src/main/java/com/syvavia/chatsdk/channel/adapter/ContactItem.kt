/*
 * The two row kinds of a contact list, a text header and a contact entry, each tagged with its own
 * view-type string.
 */
package com.syvavia.chatsdk.channel.adapter

import co.elvivik.publicchat.uikit.presentation.base.AmityViewHolderItem

import com.syvavia.contacts.model.Contact

sealed class ContactItem private constructor(itemType: String) : AmityViewHolderItem(itemType) {
    class Header(val displayName: String) : ContactItem("HEADER_TYPE")

    class Item(val contact: Contact) : ContactItem("ITEM_TYPE")
}
