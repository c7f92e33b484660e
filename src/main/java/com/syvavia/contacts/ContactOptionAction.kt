package com.syvavia.contacts

/**
 * Actions of a contact row's option menu.
 */
enum class ContactOptionAction {
    REMOVE
}
