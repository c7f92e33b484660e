/*
 * Row model for the directory list: either a letter header or a contact.
 */
package com.syvavia.chatsdk.directory.adapter

import com.syvavia.contacts.model.Contact

class DirectoryItem(
    val title: String,
    val isSection: Boolean,
    val contact: Contact? = null,
    val isChecked: Boolean? = null
)
