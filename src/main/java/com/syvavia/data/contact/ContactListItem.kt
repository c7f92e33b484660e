package com.syvavia.data.contact

/**
 * A row of the contact picker: a contact or a placeholder while its page loads.
 */
abstract class ContactListItem
